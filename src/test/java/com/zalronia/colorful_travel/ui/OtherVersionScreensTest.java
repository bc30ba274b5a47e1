/*
 * Opens screens by class with an explicit intent through MainActivityJobsTest.open, then checks
 * what they show or return. Each test runs against StandIn servers started for it, and most first
 * log a phone in. Lists are read through rows(), which keeps running the main looper and laying
 * the RecyclerView out at a fixed size until it holds text. Results are read from the activity
 * shadow's result code and result intent. The scan, blacklist, bus and station tests check against
 * data the StandIn servers answer with.
 */
package com.zalronia.colorful_travel.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.calendarlibrary.widget.DayView;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.api.IntercityPassengerApi;
import com.zalronia.colorful_travel.dao.DaoManager;
import com.zalronia.colorful_travel.model.DebugModel;
import com.zalronia.colorful_travel.model.MCityAddress;
import com.zalronia.colorful_travel.model.MCarLocation;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.model.OrderDetailNewModel;
import com.zalronia.colorful_travel.ui.adapter.CitySelectAdapter;
import com.zalronia.colorful_travel.ui.widget.LoginActivity;
import com.zalronia.colorful_travel.ui.widget.ObtainActivity;
import com.zalronia.colorful_travel.ui.widget.RegisterActivity;
import com.zalronia.colorful_travel.ui.widget.SetingActivity;
import com.zalronia.colorful_travel.ui.widget.SetingLoginActivity;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.lib_common.http.RetrofitClient;
import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.collect;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.open;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens written for the other BaseActivity: nothing routes to them, so each opens by its
 * class; and, for each endpoint added for them, that its screen shows what the stand-in answered.
 */
public class OtherVersionScreensTest extends AppTestCase {

    /**
     * StandIn is started before and stopped after each test, so the servers run only for that
     * test.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Builds an explicit intent for the screen's class against the test application.
     */
    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Tomorrow in the format DateUtils uses; the calendar check reads its characters from index 8
     * on as the day of the month.
     */
    static String tomorrow() {
        return DateUtils.addDays(DateUtils.formatDate(System.currentTimeMillis()), 1);
    }

    /** The texts of the list's rows once it shows at least one (the clock runs on meanwhile). */
    static List<String> rows(RecyclerView list) throws Exception {
        List<String> texts = new ArrayList<>();
        // Each poll runs the main looper for 50 ms and lays the list out at 1080 by 4000 pixels. A
        // RecyclerView that is never laid out binds no rows and so has no TextViews to collect.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            // The list is cleared on each pass, so the result holds only the texts of the last,
            // non-empty layout.
            texts.clear();
            for (TextView view : collect(list, TextView.class, new ArrayList<>())) texts.add(view.getText().toString());
            return !texts.isEmpty();
        });
        return texts;
    }

    @Test
    public void eachScreenOpens() throws Exception {
        loggedIn("13800000101");
        List<Class<? extends Activity>> screens = Arrays.asList(
                TicketListDetailActivity.class,
                SelectCityAirportActivity.class,
                SelectionAirportActivity.class,
                ComplaintTaxiActivity.class,
                CustomerServiceCenterActivity.class,
                WebReceiptActivity.class,
                ScanActivity.class,
                BlacklistManagementActivity.class,
                FuzzMatchActivity.class,
                SearchSiteActivity.class,
                LoginActivity.class,
                RegisterActivity.class,
                ObtainActivity.class,
                SetingActivity.class,
                SetingLoginActivity.class);
        // One intent carries every extra these screens might read: a phone, an order id, two
        // stations and tomorrow's date. Each screen must still be open after the looper idles, and
        // its simple name labels a failure.
        for (Class<? extends Activity> screen : screens) {
            Activity activity = open(screen, intent(screen).putExtra("phoneNumber", "13800000061").putExtra("orderId", "S1001")
                    .putExtra("start", "贵阳体育馆客车站").putExtra("end", "安顺客运东站").putExtra("dataTime", tomorrow()));
            ShadowLooper.idleMainLooper();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
        // AddBlacklistActivity finishes at once when no key_order_detail extra is given.
        assertTrue(open(AddBlacklistActivity.class, intent(AddBlacklistActivity.class)).isFinishing());   // no order given

        // the calendar shows tomorrow's page; the day tapped is its answer, else the day it was given
        CalendarActivity calendar = open(CalendarActivity.class, intent(CalendarActivity.class).putExtra("date", "2030-01-01"));
        String day = tomorrow();
        for (DayView cell : collect(calendar.findViewById(R.id.calendar), DayView.class, new ArrayList<>())) {
            // A cell counts only at full alpha and when its text starts with tomorrow's day number
            // and a newline. So for day 2 the text "2\n" matches a cell for 2 but not one for 12,
            // and dimmed cells are skipped.
            if (cell.getAlpha() == 1f && cell.getText().toString().startsWith(Integer.parseInt(day.substring(8)) + "\n")) {
                cell.performClick();
                break;
            }
        }
        // The back button returns RESULT_OK with the picked day under "data".
        calendar.findViewById(R.id.imgBackData).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        assertEquals(day, shadowOf(calendar).getResultIntent().getStringExtra("data"));
    }

    /** getPassengerQrCode: the code shown is the order whose car is on its way to the passenger. */
    @Test
    public void scanShowsTheBoardingCodeOfTheOrderAwaitingItsCar() throws Exception {
        MUser user = loggedIn("13800000041");
        // Submits the order directly through IntercityPassengerApi with the user's token, blocking
        // for the answer. The orderId is read from the returned JSON data.
        String orderId = RetrofitClient.getInstance().getRetrofit().create(IntercityPassengerApi.class).submitOrder(
                user.getToken(), user.getPassengerId(), "L01", "C520100", "C520300", 26.56, 106.71, 27.72, 106.93, "贵阳站", "遵义站",
                150, 1, 1, String.valueOf(System.currentTimeMillis() + 3600000), user.getPassengerPhone(), "V1", null, null,
                "45", "0", "45", 106.71, 26.56, "贵阳站").blockingFirst().getData().getAsJsonObject().get("orderId").getAsString();
        // Paid and then accepted, the order is the one awaiting its car, whose code the scan
        // screen must show.
        StandIn.get().paid(orderId);
        StandIn.get().driver(orderId).accept();

        ImageView code = open(ScanActivity.class, intent(ScanActivity.class)).findViewById(R.id.iv_scan_logo);
        waitFor(() -> code.getDrawable() != null);
        // The image's pixels are copied out row by row, with a stride equal to the width, and
        // decoded by ZXing's QRCodeReader. The decoded text must equal the order id.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        assertEquals(orderId, shown);
    }

    @Test
    public void driverIsBlacklistedListedAndRemoved() throws Exception {
        loggedIn("13800000102");
        // The trip StandIn holds for this phone is parsed into OrderDetailNewModel and passed as
        // key_order_detail, so the screen blacklists that trip's driver.
        OrderDetailNewModel trip = new Gson().fromJson(StandIn.get().trip("13800000102"), OrderDetailNewModel.class);
        AddBlacklistActivity add = open(AddBlacklistActivity.class, intent(AddBlacklistActivity.class).putExtra("key_order_detail", trip));
        ((EditText) add.findViewById(R.id.add_blacklist_reason_et)).setText("绕路");
        add.findViewById(R.id.add_blacklist_btn).performClick();
        // Each poll runs the main looper for 50 ms, so that work posted there after the request
        // can run, including the screen's finish.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return add.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());

        BlacklistManagementActivity list = open(BlacklistManagementActivity.class, intent(BlacklistManagementActivity.class));
        RecyclerView rows = list.findViewById(R.id.blacklist_rv);
        // The list shows the driver's name and plate as one text. Tapping 移出 removes the row and
        // leaves the list empty.
        assertTrue(rows(rows).contains("王师傅 贵A·D0001"));
        tapRow(rows, "移出");
        waitFor(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void busesBetweenTwoStationsOnADay() throws Exception {
        loggedIn("13800000103");
        String day = tomorrow();
        SearchSiteActivity search = open(SearchSiteActivity.class, intent(SearchSiteActivity.class)
                .putExtra("start", "贵阳金阳客车站").putExtra("end", "遵义汽车客运中心站").putExtra("dataTime", day));
        List<String> rows = rows(search.findViewById(R.id.rvOrderList));
        // Departures at 07:30 and 18:00 tomorrow must appear among the row texts, with the fare,
        // the duration and the end station.
        assertTrue(rows.containsAll(Arrays.asList(day + " 07:30", day + " 18:00", "¥75.00", "约3小时", "遵义汽车客运中心站")));
        assertEquals(DateUtils.getWeek(day), ((TextView) search.findViewById(R.id.tv_week)).getText().toString());
        // The search also saves the route in the local database; the first DebugModel row must
        // hold the searched start station.
        DebugModel route = DaoManager.getInstance().getSession().getDebugModelDao().loadAll().get(0);
        assertEquals("贵阳金阳客车站", route.getStartList());

        // no bus the other way round from the 贵阳体育馆 station
        SearchSiteActivity none = open(SearchSiteActivity.class, intent(SearchSiteActivity.class)
                .putExtra("start", "安顺客运东站").putExtra("end", "贵阳体育馆客车站").putExtra("dataTime", day));
        // For this pair of stations the first text in the list is 暂无班次.
        assertEquals("暂无班次", rows(none.findViewById(R.id.rvOrderList)).get(0));
    }

    @Test
    public void stationsFoundByKeywordAndPicked() throws Exception {
        loggedIn("13800000104");
        FuzzMatchActivity fuzz = open(FuzzMatchActivity.class, intent(FuzzMatchActivity.class));
        RecyclerView list = fuzz.findViewById(R.id.rvAddress);
        assertEquals("贵阳金阳客车站", rows(list).get(0));              // no keyword: the city's stations, on one page
        assertEquals(3, list.getAdapter().getItemCount());
        // The keyword goes into the first EditText inside the search view. The pinyin "tiyu"
        // narrows the three stations to one.
        collect(fuzz.findViewById(R.id.sv_input), EditText.class, new ArrayList<>()).get(0).setText("tiyu");
        tapRow(list, "贵阳体育馆客车站");
        assertEquals(1, list.getAdapter().getItemCount());          // only the match
        // Tapping the match finishes the screen with an MCarLocation under "data" whose place id
        // is B02.
        assertTrue(fuzz.isFinishing());
        assertEquals("B02", ((MCarLocation) shadowOf(fuzz).getResultIntent().getSerializableExtra("data")).getPlaceId());
    }

    @Test
    public void citySelectRowsShowTheCityName() throws Exception {
        CitySelectAdapter adapter = new CitySelectAdapter() {};
        // The adapter gets one city parsed from JSON with only areaName set and is shown in a
        // plain RecyclerView with a linear layout manager. Its row must show just that name.
        adapter.setNewData(Arrays.asList(new Gson().fromJson("{\"areaName\":\"遵义市\"}", MCityAddress.CitiesBean.class)));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        assertEquals(Arrays.asList("遵义市"), rows(list));
    }

    /** checkDebugPassword: ten quick clicks on the hidden switch open the dialog; only the password the gateway accepts switches. */
    @Test
    public void debugPasswordSwitchesToTheTestEnvironmentOnlyWhenTheGatewayAcceptsIt() throws Exception {
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        // Three seconds of main-looper time pass before the hidden switch is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A wrong password brings 调试密码错误 and leaves one-click off; the switch happens only with
        // "standin-debug", the password the StandIn gateway accepts.
        enterDebugPassword(login, "guess");
        waitFor(() -> "调试密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppPrefs.isOneClickEnabled());

        enterDebugPassword(login, "standin-debug");
        waitFor(AppPrefs::isOneClickEnabled);
        assertEquals("应用自动重启，自动切换测试环境", ShadowToast.getTextOfLatestToast());
        // Switching schedules an alarm whose pending intent relaunches LaunchActivity. One more
        // second of looper time then finishes the login screen and kills the process.
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) login.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(LaunchActivity.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Ten clicks on btnOnClick open the password dialog. The dialog is then found as the latest
     * one, where the password is typed and confirmed.
     */
    private static void enterDebugPassword(LoginActivity login, String password) {
        for (int i = 0; i < 10; i++) login.findViewById(R.id.btnOnClick).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.debug_mode_password_et)).setText(password);
        ShadowDialog.getLatestDialog().findViewById(R.id.debug_mode_confirm_tv).performClick();
    }
}
