package com.zalronia.colorful_travel.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.service.SystemService;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.tcp.SocketClient;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The ride screens against the stand-in servers: a logged-in passenger with the order socket up. */
public abstract class RideTestCase extends AppTestCase {

    /** 贵阳站 to 贵阳北站 (stubs/amap-places.json). */
    static final RouteSearch.FromAndTo ROUTE = new RouteSearch.FromAndTo(
            new LatLonPoint(26.56398, 106.70915), new LatLonPoint(26.62155, 106.67646));
    /** 贵阳火车站城际候车点 to 遵义站城际候车点, line L01 (stubs/server/standin.json). */
    static final RouteSearch.FromAndTo LINE = new RouteSearch.FromAndTo(
            new LatLonPoint(26.56398, 106.70915), new LatLonPoint(27.6743, 106.9312));

    Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServers() {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        SystemService.stopped = false;
    }

    @After
    public void stopServers() throws Exception {
        closeAll();
        SystemService.stopWork();
        SocketClient.getInstance().disconnect();
        StandIn.stop();
        Thread.sleep(100);
    }

    /** Logs the phone in and starts the socket service as the host would, until the keys are agreed. */
    void passenger(String phone) throws Exception {
        loggedIn(phone);
        Robolectric.buildService(SystemService.class).create().startCommand(0, 1);
        waitFor(() -> !AppPrefs.getAesKey().isEmpty());
    }

    /** The dispatch screen as the home screen opens it: departure 0 (now) or a booked time. */
    NetCarBusinessActivity netCarDispatch(long departTime, int orderType) throws Exception {
        PassengerRouter.toNetCarDispatch(departTime, ROUTE, "贵阳站", "贵阳北站", "520102", orderType);
        NetCarBusinessActivity screen = open(NetCarBusinessActivity.class);
        waitFor(() -> text(screen, R.id.holder_preview_price).matches("约 \\d+\\.\\d\\d 元"));   // the estimate
        return screen;
    }

    /** Submits an order for now; returns its id once the waiting card shows. */
    String submitNow(NetCarBusinessActivity screen) throws Exception {
        click(screen, R.id.holder_preview_submit);
        waitFor(() -> shown(screen, R.id.layoutWaitingOrder));
        return screen.currentOrder.getOrderId();
    }

    /** Two seats in the first car, 40 minutes from now, submitted: the detail screen it opens. */
    CityOrderDetailActivity intercityOrder() throws Exception {
        PassengerRouter.toCityCar("C520100", "贵阳市", "贵阳火车站城际候车点", "C520300", "遵义市", "遵义站城际候车点",
                LINE, "L01", System.currentTimeMillis());
        CityCarOrderActivity confirm = open(CityCarOrderActivity.class);
        waitFor(() -> text(confirm, R.id.txtTotalPrice).equals("总计 45.00 元"));
        click(confirm, R.id.imgIncrease);
        waitFor(() -> text(confirm, R.id.txtTotalPrice).equals("总计 90.00 元"));
        click(confirm, R.id.txtTime);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 40);
        MainActivityJobsTest.pickTime(ShadowDialog.getLatestDialog(), later);
        click(confirm, R.id.txtPay);
        waitFor(confirm::isFinishing);
        CityOrderDetailActivity detail = open(CityOrderDetailActivity.class);
        waitFor(() -> shown(detail, R.id.layoutContent));
        return detail;
    }

    /** The next screen of this class that the app started (others are skipped). */
    Intent started(Class<? extends Activity> screen) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the screen the app started last of this class. */
    <T extends Activity> T open(Class<T> screen) throws Exception {
        return open(screen, started(screen));
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Closes every screen opened so far, as leaving them would. */
    void closeAll() {
        for (ActivityController<?> controller : screens) controller.pause().stop().destroy();
        screens.clear();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        MainActivityJobsTest.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ticks the check box with this text, once the list shows it. */
    static boolean tick(View list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        for (CompoundButton box : MainActivityJobsTest.collect(list, CompoundButton.class, new ArrayList<>())) {
            if (text.equals(box.getText().toString())) {
                box.setChecked(true);
                return true;
            }
        }
        return false;
    }
}
