/*
 * Files a complaint against a finished intercity order from its detail screen. It then checks that
 * a second complaint on the same order is refused with a toast, and finally reaches the complaint
 * through the settings' complaint list and opens its details. The order comes from
 * InvoiceJobsTest.finishedCityOrder, StandIn runs for the span of the test, and the screen helpers
 * come from AccountJobsTest and MainActivityJobsTest.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutCompat;

import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static com.zalronia.colorful_travel.ui.AccountJobsTest.app;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.dialog;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.launched;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.started;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.tap;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.text;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.toast;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.type;
import static com.zalronia.colorful_travel.ui.InvoiceJobsTest.finishedCityOrder;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.open;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A complaint filed from a finished intercity trip's detail, refused the second time, then listed and shown. */
public class ComplaintJobsTest extends AppTestCase {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void complaintIsFiledOnceThenListedAndShown() throws Exception {
        String orderId = finishedCityOrder(loggedIn("13800000131"));
        CityOrderDetailActivity trip = open(CityOrderDetailActivity.class, new Intent(app(), CityOrderDetailActivity.class).putExtra("orderId", orderId));
        // The right header label turns to the complaint text only after the order has loaded.
        waitFor(() -> trip.getString(R.string.complaint).equals(text(trip, R.id.txtRight)));
        tap(trip, R.id.txtRight);
        // The intent is kept so that the same complaint screen can be opened a second time.
        Intent complain = started(ComplaintActivity.class);
        ComplaintActivity complaint = open(ComplaintActivity.class, complain);
        waitFor(() -> ((LinearLayoutCompat) complaint.findViewById(R.id.signContainer)).getChildCount() > 0);   // first level and label preselected
        type(complaint, R.id.inputSuggest, "司机绕路");
        tap(complaint, R.id.txtSubmission);
        waitFor(() -> dialog() instanceof TipDialog && dialog().isShowing());
        // The TipDialog's message must be the submit-success text.
        assertEquals(complaint.getString(R.string.tip_submit_suc), ((android.widget.TextView) dialog().findViewById(R.id.txtCorrect)).getText().toString());

        // Reopened from the same intent. This time the submit ends in the already-complained toast
        // instead of the dialog.
        ComplaintActivity again = open(ComplaintActivity.class, complain);
        waitFor(() -> ((LinearLayoutCompat) again.findViewById(R.id.signContainer)).getChildCount() > 0);
        tap(again, R.id.txtSubmission);
        waitFor(() -> "该订单已经投诉过了，请耐心等待处理结果！".equals(toast()));

        SettingActivity settings = open(SettingActivity.class, new Intent(app(), SettingActivity.class));
        tap(settings, R.id.txtComplaint);
        // tapRow finds the list row that shows this order id and taps it.
        tapRow(launched(ComplaintListActivity.class).findViewById(R.id.rvContent), orderId);
        ComplaintInfoActivity info = launched(ComplaintInfoActivity.class);
        assertEquals(orderId, text(info, R.id.tv_orderId));
        // Matched with endsWith, so whatever the screen puts before the typed reason does not
        // matter.
        assertTrue(text(info, R.id.tv_reason).endsWith("司机绕路"));
    }
}
