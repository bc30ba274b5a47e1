/*
 * Calls each PassengerRouter method with arguments of the kind its callers pass, and captures the
 * Intent it starts. It first takes the Intent from the application's started-activity queue, and
 * otherwise from the host activity's startActivityForResult queue. It asserts that the Intent
 * targets the expected screen. It then builds that screen with Robolectric from the same Intent
 * and runs it through setup, so missing or mistyped extras crash inside the test. A logged-in
 * MUser record and a LaunchActivity host are prepared before any route runs.
 */
package com.zalronia.lib_common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.google.gson.Gson;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.commom.phoneList.SortPhoneListActivity;
import com.zalronia.colorful_travel.model.MComplaintInfo;
import com.zalronia.colorful_travel.model.MReceipt;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.model.TempOrder;
import com.zalronia.colorful_travel.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Every PassengerRouter call, made as its callers make it, opens its screen without a crash. */
public class RoutedScreensTest extends AppTestCase {

    private Application app;
    private Activity host;

    /**
     * Every route passes through here; the screen class is both the expected target and the
     * activity Robolectric builds from the routed Intent.
     */
    private void opens(Class<? extends Activity> screen, Runnable route) {
        route.run();
        // Taking the next started Intent removes it from the queue, so each route is checked
        // against its own Intent and not a previous one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            // Routes that receive the host Activity and a request code start their screen for a
            // result from that activity, so their Intent is looked up on the host.
            intent = shadowOf(host).getNextStartedActivityForResult().intent;
        }
        assertNotNull(screen.getSimpleName() + " was not routed to", intent);
        // The class name is compared, so a route that opens a different screen fails here even
        // though some screen was started.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs the new screen's lifecycle with the routed Intent, so a screen that cannot
        // read its extras fails at this point.
        Robolectric.buildActivity(screen, intent).setup();
        // Runs work the screen posted to the main thread before the next route is tried, so a
        // delayed crash is charged to this screen.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void everyRouteOpensItsScreen() {
        // Stored in the field because opens() reads the application's shadow for every route.
        app = RuntimeEnvironment.getApplication();
        // The user record is saved before the host or any routed screen is built, so every screen
        // created below can find it in the database.
        new MUser("7", "13800000000", "", "Li", "", "1", "", "", "", "", "", "", "0", 0, "0", 0, "token").saveInDB();
        // The host is the Activity passed to the for-result routes, and the second place opens()
        // looks for a started Intent.
        host = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Gson gson = new Gson();
        // Two nearby points serve as origin and destination for the dispatch and city car routes.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(26.57, 106.71), new LatLonPoint(26.60, 106.65));
        // One hour ahead of now, passed as the booking time to the dispatch and city car routes.
        long later = System.currentTimeMillis() + 3600000;
        Bundle complaint = new Bundle();
        // The model is built from JSON with Gson, so only the fields written here are set and all
        // others keep their defaults.
        complaint.putSerializable("complaintInfo", gson.fromJson("{\"complaintId\":\"3\",\"complainState\":\"1\",\"complainTime\":\"1700000000000\"}", MComplaintInfo.class));
        Bundle receipt = new Bundle();
        receipt.putSerializable("mReceipt", gson.fromJson("{\"receiptId\":\"5\",\"receiptType\":\"1\",\"receiptTitle\":\"Li\",\"receiptAmount\":\"30\",\"createTime\":\"1700000000000\",\"isSend\":\"1\",\"state\":\"1\"}", MReceipt.class));
        Bundle receiptInput = new Bundle();
        receiptInput.putString("businessId", "1");
        receiptInput.putString("amount", "30");
        // The cast is needed because putSerializable takes a Serializable and the list's declared
        // type is List. ArrayList itself is Serializable.
        receiptInput.putSerializable("list", (Serializable) new ArrayList<>(Collections.singletonList(
                gson.fromJson("{\"orderId\":\"9\",\"orderPrice\":\"30\"}", TempOrder.class))));

        // NetCarBusinessActivity is opened twice, once for a new dispatch and once to resume order
        // 9; the taxi routes below follow the same pattern.
        opens(NetCarBusinessActivity.class, () -> PassengerRouter.toNetCarDispatch(later, fromAndTo, "Airport", "2", "520100", 0));
        opens(NetCarBusinessActivity.class, () -> PassengerRouter.toNetCarDispatchResume("9"));
        opens(TaxiCarBusinessActivity.class, () -> PassengerRouter.toTaxiCarDispatch(later, fromAndTo, "Airport", "2", "520100", 0));
        opens(TaxiCarBusinessActivity.class, () -> PassengerRouter.toTaxiCarDispatchResume("9"));
        // Routes that take no arguments are passed as method references.
        opens(ReceiptHistoryActivity.class, PassengerRouter::toReceiptHistory);
        opens(ReceiptOrderTypeSelectActivity.class, PassengerRouter::toReceiptOrderType);
        opens(ReceiptOrderSelectListActivity.class, () -> PassengerRouter.toReceiptOrderList("1"));
        opens(ReceiptInfoAddActivity.class, () -> PassengerRouter.toReceiptInputInfo(receiptInput));
        opens(ReceiptInfoActivity.class, () -> PassengerRouter.toReceiptInfo(receipt));
        opens(NetCarOrderDetailActivity.class, () -> PassengerRouter.toNetCarDetail("9", 1));
        opens(TaxiCarOrderDetailActivity.class, () -> PassengerRouter.toTaxiCarDetail("9", 1));
        // The site pickers receive the host and request code 1, so their Intent comes from the
        // host's for-result queue.
        opens(SelectionSiteActivity.class, () -> PassengerRouter.toSelectSites(host, 1));
        opens(SelectionServerSiteActivity.class, () -> PassengerRouter.toSelectServerSites(host, 1, "1"));
        opens(InterCitySectionSiteActivity.class, () -> PassengerRouter.toSelectIntercitySites(host, 1, "Guiyang", "1"));
        opens(CityCarOrderActivity.class, () -> PassengerRouter.toCityCar("1", "Guiyang", "North", "2", "Anshun", "East", fromAndTo, "3", later));
        opens(CityOrderDetailActivity.class, () -> PassengerRouter.toCityCarDetail("9"));
        // This route takes the message as a raw JSON string, not as a model object.
        opens(MessageDetailActivity.class, () -> PassengerRouter.toMessageDetail("{\"id\":1,\"title\":\"Hi\",\"message\":\"Welcome\",\"createTime\":\"1700000000000\"}"));
        opens(CommonAddressActivity.class, PassengerRouter::toCommonAddress);
        opens(EmergencyContactActivity.class, PassengerRouter::toEmergencyContact);
        opens(AlarmActivity.class, PassengerRouter::toAlarm);
        opens(ComplaintListActivity.class, PassengerRouter::toComplaints);
        opens(ComplaintActivity.class, () -> PassengerRouter.toComplaint("1", "9", "4", "13900000000"));
        opens(ComplaintInfoActivity.class, () -> PassengerRouter.toComplaintInfo(complaint));
        opens(CouponActivity.class, PassengerRouter::toCoupon);
        // CouponActivity is the target of three routes: a plain listing, plus a select and an
        // apply variant that go through the host with request code 1.
        opens(CouponActivity.class, () -> PassengerRouter.toCouponSelect(host, 1, 30, "1"));
        opens(CouponActivity.class, () -> PassengerRouter.toCouponApply(host, 1, 30, "1"));
        opens(TakePhotoActivity.class, () -> PassengerRouter.toTakePhoto(host, 1, 1, 1, 300, 300));
        opens(SuggestActivity.class, PassengerRouter::toSuggest);
        opens(PersonalCenterActivity.class, PassengerRouter::toUserCenter);
        opens(DeleteUserInfoActivity.class, PassengerRouter::toDeleteUserInfo);
        opens(MessageActivity.class, PassengerRouter::toUserMessage);
        opens(SettingActivity.class, PassengerRouter::toSetting);
        opens(AboutUsActivity.class, PassengerRouter::toAbout);
        opens(AccountAndSafeActivity.class, PassengerRouter::toAccount);
        opens(OrderActivity.class, PassengerRouter::toUserOrder);
        opens(AuthenticationActivity.class, PassengerRouter::toAuthentication);
        opens(ModifyPhoneActivity.class, PassengerRouter::toModifyPhone);
        opens(ModifyUserInfoActivity.class, PassengerRouter::toModifyUserInfo);
        // The contact picker lives in the commom.phoneList package, outside ui, but is checked the
        // same way.
        opens(SortPhoneListActivity.class, () -> PassengerRouter.toSelectContact(host, 1));
        opens(AddEmergencyContactActivity.class, () -> PassengerRouter.toSelectEmergencyContact(host, 1, "Wang", "13700000000"));
        opens(SelectCityActivity.class, () -> PassengerRouter.toSelectCity(host, 1));
    }
}
