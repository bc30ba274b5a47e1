/*
 * Browses a newly logged-in user's coupons from the settings. It then opens an unpaid intercity
 * order made by InvoiceJobsTest.cityOrder, picks a coupon for it from the pay popup and checks the
 * amount to pay. StandIn runs for the span of the test, and the row, result and view-search
 * helpers come from AccountJobsTest and MainActivityJobsTest.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static com.zalronia.colorful_travel.ui.AccountJobsTest.app;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.asked;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.launched;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.tap;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.text;
import static com.zalronia.colorful_travel.ui.InvoiceJobsTest.cityOrder;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.answer;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.collect;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.open;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons browsed from the settings (every business, any amount), and one picked for an unpaid intercity order. */
public class CouponJobsTest extends AppTestCase {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void couponsAreBrowsedAndOnePickedForAnOrder() throws Exception {
        String orderId = cityOrder(loggedIn("13800000141"));
        SettingActivity settings = open(SettingActivity.class, new Intent(app(), SettingActivity.class));
        tap(settings, R.id.txtCoupon);
        CouponActivity browse = launched(CouponActivity.class);
        RecyclerView all = browse.findViewById(R.id.rvCoupon);
        waitFor(() -> all.getAdapter().getItemCount() == 3);                       // the new user's three coupons
        // Measures and lays out the RecyclerView by hand at 1080×4000 so that it binds child rows.
        // Without a layout pass it holds no row views for collect() to search.
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 4000);
        assertTrue(collect(all, TextView.class, new ArrayList<>()).stream()             // each states the amount it needs
                .anyMatch(label -> label.getText().toString().startsWith("满20") && label.getVisibility() == View.VISIBLE));

        CityOrderDetailActivity trip = open(CityOrderDetailActivity.class, new Intent(app(), CityOrderDetailActivity.class).putExtra("orderId", orderId));
        // The submission button shows the go-to-pay text only while the order is unpaid.
        waitFor(() -> trip.getString(R.string.go_to_pay).equals(text(trip, R.id.txtSubmission)));
        tap(trip, R.id.txtSubmission);
        // The pay sheet is a PopupWindow, read from the application's shadow rather than from a
        // dialog.
        View pay = shadowOf(app()).getLatestPopupWindow().getContentView();
        pay.findViewById(R.id.layoutCoupon).performClick();
        // The coupon row starts the coupon screen for a result. The test opens that screen itself
        // from the request.
        ShadowActivity.IntentForResult request = asked(trip);
        CouponActivity pick = open(CouponActivity.class, request.intent);
        tapRow(pick.findViewById(R.id.rvCoupon), "立即使用");                  // the intercity coupon, 10 元 off from 50 元
        // answer sends the pick back to the order screen as its activity result, which updates the
        // price in the still-open popup.
        answer(trip, request, pick);
        assertEquals("支付金额80.00元", ((TextView) pay.findViewById(R.id.txtPrice)).getText().toString());
    }
}
