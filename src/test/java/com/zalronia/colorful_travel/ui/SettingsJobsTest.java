/*
 * Drives the settings screen's rows and the screens they open under Robolectric, with StandIn
 * started before each test and stopped after it. Each test logs in its own phone number and opens
 * a screen through helpers shared from AccountJobsTest and MainActivityJobsTest. Each
 * startActivityForResult hop is walked the same way: asked reads the recorded request, open builds
 * the requested activity from that intent, and answer feeds its result back to the caller. Most
 * tests finish by reopening a screen to check that the gateway kept the change. pickItem and
 * unread find rows by their visible text, not by their position.
 */
package com.zalronia.colorful_travel.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.commom.phoneList.SortPhoneListActivity;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.zalronia.colorful_travel.ui.AccountJobsTest.app;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.asked;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.dialog;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.launched;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.started;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.tap;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.text;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.toast;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.type;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.answer;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.open;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.settle;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings rows' jobs (emergency contact, common addresses, feedback, the web pages), the
 * messages and the city picker, against the stand-in gateway.
 */
public class SettingsJobsTest extends AppTestCase {

    @Before
    public void setUp() {
        // Every login and screen in these tests calls the gateway. tearDown stops it, so each test
        // starts with its own run.
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Logs in with the given phone and opens SettingActivity for that account. Each test passes a
     * different number, so the tests do not share settings.
     */
    private static SettingActivity settings(String phone) {
        loggedIn(phone);
        return open(SettingActivity.class, new Intent(app(), SettingActivity.class));
    }

    /** Taps the item showing the text in a list or grid of an AdapterView. */
    private static void pickItem(AdapterView<?> list, String text) throws Exception {
        // Builds each item's view with getView(i, null, list) instead of reading the list's
        // children, so it works whether or not the list has been laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            for (TextView label : MainActivityJobsTest.collect(item, TextView.class, new java.util.ArrayList<>())) {
                if (text.equals(label.getText().toString())) {
                    // Clicks with the built view, its position and its adapter id, the same
                    // arguments a real tap would pass. settle then runs whatever the click posted.
                    list.performItemClick(item, i, list.getAdapter().getItemId(i));
                    settle();
                    return;
                }
            }
        }
        // Reached only when no TextView in any item matches the text exactly.
        throw new AssertionError(text + " is not listed");
    }

    /** The phone's address book: one contact, as the contacts provider lists its numbers. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric treat the provider as ready.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller projects, so the name and number fill
            // the first two requested columns. Every uri, selection and order gets this same
            // single row.
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"王芳", "+86 137 0000 0001"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void emergencyContactIsPickedFromTheAddressBook() throws Exception {
        tap(settings("13800000111"), R.id.txtEmergencyContact);
        EmergencyContactActivity contact = launched(EmergencyContactActivity.class);
        tap(contact, R.id.layoutContact);
        // Tapping the contact row starts the add screen for a result. The request is kept so the
        // add screen's result can be answered back to it later.
        ShadowActivity.IntentForResult edit = asked(contact);
        AddEmergencyContactActivity add = open(AddEmergencyContactActivity.class, edit.intent);

        // The phone list reads the contacts provider, so the permission and the provider must both
        // be in place before the mail-list tap.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers AddressBook under the contacts authority, so ContactsContract queries reach
        // its one row.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        tap(add, R.id.txtMailList);
        ShadowActivity.IntentForResult pick = asked(add);
        SortPhoneListActivity book = open(SortPhoneListActivity.class, pick.intent);
        pickItem(book.findViewById(R.id.country_lvcountry), "王芳");
        answer(add, pick, book);
        // Worked example: the book's "+86 137 0000 0001" arrives as "13700000001", with the
        // country prefix and spaces dropped.
        assertEquals("13700000001", text(add, R.id.inputPhoneNumber));

        tap(add, R.id.txtRight);
        // Saving goes to the gateway first. The result is answered back only after the add screen
        // has finished.
        waitFor(add::isFinishing);
        answer(contact, edit, add);
        assertEquals("王芳", text(contact, R.id.txtContactName));
        // A fresh screen has to load the contact from the gateway, which is why this waits instead
        // of asserting at once.
        EmergencyContactActivity again = open(EmergencyContactActivity.class, new Intent(app(), EmergencyContactActivity.class));
        waitFor(() -> "13700000001".equals(text(again, R.id.txtContactPhone)));
    }

    /** Each arrow does what its row does: the home arrow sets the home address. */
    @Test
    public void homeAndCompanyAddressesAreSet() throws Exception {
        tap(settings("13800000112"), R.id.txtAddress);
        CommonAddressActivity addresses = launched(CommonAddressActivity.class);
        // Each row holds the view to tap, the place to type and pick, and the toast that confirms
        // the save. The home row is set through its arrow, imgHomeDel.
        Object[][] rows = {{R.id.imgHomeDel, "金阳客车站", "家地址更新成功！"}, {R.id.layoutCompanyAddress, "贵州省博物馆", "公司地址更新成功！"}};
        for (Object[] row : rows) {
            tap(addresses, (Integer) row[0]);
            ShadowActivity.IntentForResult request = asked(addresses);
            SelectionCommonActivity picker = open(SelectionCommonActivity.class, request.intent);
            type(picker, R.id.editTarget, (String) row[1]);
            tapRow(picker.findViewById(R.id.rvContent), (String) row[1]);
            answer(addresses, request, picker);
            // Waits for this row's toast before tapping the next row, so one save cannot be
            // mistaken for the other.
            waitFor(() -> row[2].equals(toast()));
        }
        CommonAddressActivity again = open(CommonAddressActivity.class, new Intent(app(), CommonAddressActivity.class));
        waitFor(() -> "贵州省博物馆".equals(text(again, R.id.txtCompanyAddress)));
        assertEquals("金阳客车站", text(again, R.id.txtHomeAddress));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        tap(settings("13800000113"), R.id.txtSuggest);
        SuggestActivity suggest = launched(SuggestActivity.class);
        // An empty submit is refused locally with a toast, so no wait is needed here.
        tap(suggest, R.id.txtSubmit);
        assertEquals("反馈内容不能为空哟", toast());
        type(suggest, R.id.inputSuggest, "希望增加夜间优惠");
        tap(suggest, R.id.txtSubmit);
        waitFor(() -> dialog() instanceof TipDialog && dialog().isShowing());
        // Dismissing the success dialog also finishes the feedback screen.
        dialog().findViewById(R.id.txtFinish).performClick();
        assertTrue(suggest.isFinishing());
    }

    /** The settings' agreement row, the net car's pricing rules and the intercity ticket rules open and close. */
    @Test
    public void webPagesOpenAndClose() throws Exception {
        tap(settings("13800000114"), R.id.txtServiceAgreement);
        WebActivity agreement = launched(WebActivity.class);
        assertEquals("用户协议", text(agreement, R.id.txtTitle));
        // Reads the URL last loaded into the page's WebView, not just its title.
        assertEquals("https://www.travel-app.example/protocol/passenger.html", shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(agreement, R.id.imgBack);
        assertTrue(agreement.isFinishing());

        // One route, built from two coordinates, serves both dispatch screens below.
        RouteSearch.FromAndTo route = new RouteSearch.FromAndTo(new LatLonPoint(26.56398, 106.70915), new LatLonPoint(26.62155, 106.67646));
        PassengerRouter.toNetCarDispatch(0, route, "贵阳北站", "", "520102", 1);
        tap(launched(NetCarBusinessActivity.class), R.id.holder_preview_price_rule);
        closes(WebPreActivity.class);

        // The departure time is one hour (3,600,000 ms) after now.
        PassengerRouter.toCityCar("C520100", "贵阳市", "贵阳火车站城际候车点", "C520300", "遵义市", "遵义站城际候车点", route, "L01",
                System.currentTimeMillis() + 3600000);
        tap(launched(CityCarOrderActivity.class), R.id.txtTitleRight);
        closes(WebPayPreActivity.class);
    }

    private static void closes(Class<? extends Activity> page) throws Exception {
        // Builds the page from the intent that started it and runs it to resumed with setup. It
        // then taps the header's back arrow and expects the page to finish.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, started(page)).setup();
        tap(controller.get(), R.id.imgHeaderLeft);
        assertTrue(controller.get().isFinishing());
        // Drives the page through the rest of its lifecycle, so it does not stay alive into the
        // next step.
        controller.pause().stop().destroy();
    }

    @Test
    public void messagesAreListedReadAndShown() throws Exception {
        loggedIn("13800000115");
        MessageActivity messages = open(MessageActivity.class, new Intent(app(), MessageActivity.class));
        // Waits until the registration message is listed and still marked unread.
        waitFor(() -> Boolean.TRUE.equals(unread(messages, "注册成功")));
        assertEquals(Boolean.FALSE, unread(messages, "安全提示"));               // a system message carries no mark
        tapRow(messages.findViewById(R.id.rvContent), "注册成功");
        MessageDetailActivity detail = launched(MessageDetailActivity.class);
        assertEquals("欢迎加入多彩出行，新人优惠券已放入您的账户。", text(detail, R.id.txtMessageContent));
        // Opening the detail screen clears the mark in the list that is still open.
        waitFor(() -> Boolean.FALSE.equals(unread(messages, "注册成功")));

        MessageActivity again = open(MessageActivity.class, new Intent(app(), MessageActivity.class));
        waitFor(() -> Boolean.FALSE.equals(unread(again, "注册成功")));          // read, as the gateway keeps it

        // with the gateway gone, a pull shows the error and lets go, so the list can be pulled again
        StandIn.stop();
        // Clears earlier toasts, so the wait below sees only the failed pull's toast.
        ShadowToast.reset();
        SmartRefreshLayout pull = again.findViewById(R.id.layoutRefresh);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // autoRefresh returns true only when the layout actually starts a pull.
        assertTrue(pull.autoRefresh());
        waitFor(() -> toast() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back at None means the layout released the pull after the error.
        assertEquals(RefreshState.None, pull.getState());
    }

    /** Whether the message row with this title shows the unread mark; null while it is not listed. */
    private static Boolean unread(MessageActivity messages, String title) {
        RecyclerView list = messages.findViewById(R.id.rvContent);
        // Measures and lays out the list at 1080 by 4000 pixels, so the RecyclerView binds its
        // rows as children that collect can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (TextView label : MainActivityJobsTest.collect(list, TextView.class, new java.util.ArrayList<>())) {
            if (title.equals(label.getText().toString())) {
                View row = label;
                while (row.findViewById(R.id.imgNewTip) == null) row = (View) row.getParent();
                return row.findViewById(R.id.imgNewTip).getVisibility() == View.VISIBLE;
            }
        }
        // A null result makes each waitFor predicate above keep waiting until the row appears.
        return null;
    }

    /** Without a location fix the location tile reads 定位失败; a province, then its city, is picked. */
    @Test
    public void cityIsPickedWithoutALocationFix() throws Exception {
        loggedIn("13800000116");
        SelectionSiteActivity site = open(SelectionSiteActivity.class, new Intent(app(), SelectionSiteActivity.class));
        tap(site, R.id.tvCity);
        ShadowActivity.IntentForResult request = asked(site);
        SelectCityActivity cities = open(SelectCityActivity.class, request.intent);
        AdapterView<?> location = cities.findViewById(R.id.gridview_location);
        // The first tile of the location grid is built directly from the adapter and read without
        // a fix.
        assertEquals("定位失败", ((TextView) location.getAdapter().getView(0, null, location).findViewById(R.id.tv_cityName)).getText().toString());
        waitFor(() -> ((AdapterView<?>) cities.findViewById(R.id.gridview_citys)).getAdapter().getCount() > 0);
        pickItem(cities.findViewById(R.id.gridview_citys), "贵州省");
        // After a province is picked, the same grid shows its cities and the title changes to
        // match.
        waitFor(() -> "城市选择".equals(text(cities, R.id.txtTitle)));
        settle();
        pickItem(cities.findViewById(R.id.gridview_citys), "贵阳市");
        answer(site, request, cities);
        assertEquals("贵阳市", text(site, R.id.tvCity));
    }
}
