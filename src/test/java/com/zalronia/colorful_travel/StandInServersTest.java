package com.zalronia.colorful_travel;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zalronia.colorful_travel.api.SocketOrderMessages;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.model.MSubmitOrder;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.OrderPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderPayment;
import com.zalronia.colorful_travel.service.SystemService;
import com.zalronia.colorful_travel.ui.MainActivity;
import com.zalronia.colorful_travel.ui.widget.dialog.LoginDialog;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.base.BaseApplication;
import com.zalronia.lib_common.tcp.ReceiveData;
import com.zalronia.lib_common.tcp.SocketClient;
import com.zalronia.standin.StandIn;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's own presenters and SystemService against the stand-in gateway and order socket. */
public class StandInServersTest extends AppTestCase {

    public static class Screen {
        final List<Intent> received = new CopyOnWriteArrayList<>();

        @Subscribe
        public void receiverMessage(Intent intent) {
            received.add(intent);
        }

        Intent get(String action) {
            for (Intent intent : received) if (action.equals(intent.getAction())) return intent;
            return null;
        }
    }

    private final Screen screen = new Screen();

    @Before
    public void setUp() {
        StandIn.start();
        SystemService.stopped = false;
        BaseApplication.eventBus.register(screen);
    }

    @After
    public void tearDown() throws Exception {
        SystemService.stopWork();
        SocketClient.getInstance().disconnect();
        StandIn.stop();
        Thread.sleep(100);
    }

    private static void connectSocket() throws Exception {
        Robolectric.buildService(SystemService.class).create().startCommand(0, 1);
        waitFor(() -> !AppPrefs.getAesKey().isEmpty() && !AppPrefs.getSignatureCode().isEmpty());
    }

    @Test
    public void loginDialogLogsInAtTheGateway() throws Exception {
        StandIn.get().session("13800000001", "Passw0rd1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.imgPersonalCenter).performClick();    // needs a login
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputPhoneNumber)).setText("13800000001");
        ((EditText) dialog.findViewById(R.id.inputRegisterPsw)).setText("Passw0rd1");
        ((CheckBox) dialog.findViewById(R.id.cbAgreement)).setChecked(true);
        dialog.findViewById(R.id.txtRegister).performClick();

        waitFor(() -> MUser.getCurrentUserInfo() != null);
        assertEquals("13800000001", MUser.getCurrentUserInfo().getPassengerPhone());
        assertFalse(MUser.getCurrentToken().isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void socketHandshakeGivesTheAppItsKeys() throws Exception {
        connectSocket();
        assertEquals(16, AppPrefs.getAesKey().length());
        assertEquals(8, AppPrefs.getSignatureCode().length());
    }

    @Test
    public void fareEstimateComesFromTheTariff() throws Exception {
        MUser user = loggedIn("13800000003");
        BaseActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] price = new String[1];
        MOrderDetail route = new MOrderDetail();
        route.setStartLatitude(26.56398);
        route.setStartLongitude(106.70915);
        route.setEndLatitude(26.62155);
        route.setEndLongitude(106.67646);
        new OrderPresenter(new EstimateView(activity, user, route) {
            @Override
            public void showFuturePrice(String amount) {
                price[0] = amount;
            }
        }).loadRouteEstimate();

        waitFor(() -> price[0] != null);
        // standin.json tariff over 10 km and 15 min: 10.0 + (10 - 3) x 2.2 + 15 x 0.4
        assertEquals("31.40", price[0]);
    }

    @Test
    public void driverAcceptingReachesTheAppAsAnIntent() throws Exception {
        MUser user = loggedIn("13800000004");
        connectSocket();
        MSubmitOrder order = new MSubmitOrder();
        order.setPassengerId(user.getPassengerId());
        order.setStartAddress("贵阳站");
        order.setStartLatitude(26.56398);
        order.setStartLongitude(106.70915);
        order.setEndAddress("贵阳北站");
        order.setEndLatitude(26.62155);
        order.setEndLongitude(106.67646);
        SocketClient.getInstance().send(SocketOrderMessages.specialOrderSubmitMessage(order, user.getPassengerId()));
        waitFor(() -> screen.get("1000") != null);
        String orderId = ((ReceiveData) screen.get("1000").getSerializableExtra("data")).getContentJsonStr()
                .replaceAll(".*\"orderId\":\"([^\"]+)\".*", "$1");

        StandIn.get().driver(orderId).accept();

        waitFor(() -> screen.get("1002") != null);
        assertTrue(((ReceiveData) screen.get("1002").getSerializableExtra("data")).getContentJsonStr().contains(orderId));
    }

    /** The route-estimate side of the net-car screen: token, passenger and a planned 10 km, 15 min route. */
    private abstract static class EstimateView implements ImpOrderPayment {
        private final BaseActivity activity;
        private final MUser user;
        private final MOrderDetail route;

        EstimateView(BaseActivity activity, MUser user, MOrderDetail route) {
            this.activity = activity;
            this.user = user;
            this.route = route;
        }

        @Override public BaseActivity getActivity() { return activity; }
        @Override public String getToken() { return user.getToken(); }
        @Override public String getPassengerId() { return user.getPassengerId(); }
        @Override public MOrderDetail getOrderDetail() { return route; }
        @Override public String getDuration() { return "900"; }
        @Override public String getDistance() { return "10000"; }
        @Override public String getAddressCode() { return "520102"; }
        @Override public void showFuturePriceError(String error) { throw new AssertionError(error); }
        @Override public void showDriverAndPrice(MDriverAndOrderAndPrice response) { }
        @Override public void showOrderError(String error) { }
        @Override public int getUserType() { return 0; }
        @Override public String getDeviceModel() { return null; }
        @Override public String getSystemVersion() { return null; }
        @Override public String getDeviceBrand() { return null; }
        @Override public String getIpAddress() { return null; }
        @Override public String getVersionName() { return null; }
        @Override public String getVersionCode() { return null; }
        @Override public int getDeviceType() { return 0; }
    }
}
