/*
 * Takes one passenger through two intercity car-pool orders built by RideTestCase. The first order
 * is paid with a coupon, failing once and then succeeding, and is then cancelled after the fee,
 * refund and rate are checked. The second is marked paid, driven by StandIn's driver to its
 * finish, and rated. PayTask's test result is set only around the successful attempt and cleared
 * in finally, so it cannot reach other tests.
 */
package com.zalronia.colorful_travel.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.willy.ratingbar.BaseRatingBar;
import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.standin.StandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An intercity car-pool order from its confirm screen, which the home screen opens, to its rating. */
public class IntercityRideTest extends RideTestCase {

    @Test
    public void paidWithACouponAndCancelledForItsFeeThenAnotherRidesAndIsRated() throws Exception {
        passenger("13800000301");
        CityOrderDetailActivity first = intercityOrder();
        String firstId = first.getIntent().getStringExtra("orderId");
        click(first, R.id.txtSubmission);                            // 去支付
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View pay = popup.getContentView();
        pay.findViewById(R.id.layoutCoupon).performClick();
        // Taken straight off the queue without waitFor, so the click must already have started the
        // coupon screen.
        ShadowActivity.IntentForResult request = shadowOf(first).getNextStartedActivityForResult();
        CouponActivity coupons = MainActivityJobsTest.open(CouponActivity.class, request.intent);
        MainActivityJobsTest.tapRow(coupons.findViewById(R.id.rvCoupon), "立即使用");
        MainActivityJobsTest.answer(first, request, coupons);
        assertEquals("支付金额80.00元", ((TextView) pay.findViewById(R.id.txtPrice)).getText().toString());
        // the billing stand-in answers unpaid, until the test pays
        pay.findViewById(R.id.txtGotoPay).performClick();
        // With no test result set yet, the first pay attempt ends in the pay-failed toast.
        waitFor(() -> first.getString(R.string.tip_pay_failed).equals(toast()));
        // Fixes the payment SDK's answer for the next attempt. The finally block removes it even
        // if the wait fails.
        PayTask.setTestResult(Collections.singletonMap("resultStatus", "9000"));
        try {
            Thread.sleep(1000);
            pay.findViewById(R.id.txtGotoPay).performClick();
            waitFor(() -> !popup.isShowing());
        } finally {
            PayTask.setTestResult(null);
        }
        StandIn.get().paid(firstId);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtFinish).performClick();   // 支付成功
        // The pay button is hidden once the order reads as paid.
        waitFor(() -> !shown(first, R.id.txtSubmission));
        assertEquals("总计 80.00 元", text(first, R.id.txtOrderPrice));

        // cancelled within the hour before departure: a fifth is kept
        click(first, R.id.txtRight);
        Dialog cancel = ShadowDialog.getLatestDialog();
        // Worked from the 80.00 paid: the fee is 80 × 20% = 16.0 and the refund is 80 − 16 = 64.0.
        waitFor(() -> text(cancel, R.id.txtPayContent).equals("手续费:16.0元"));
        assertEquals("退款金额:64.0元", text(cancel, R.id.txtTipContent));
        assertEquals("服务费率:20.00%", text(cancel, R.id.txtPayMessage));
        cancel.findViewById(R.id.txtSures).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != cancel && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(first.getString(R.string.tip_cancel_order_suc), text(ShadowDialog.getLatestDialog(), R.id.txtCorrect));
        assertEquals(9, StandIn.get().driver(firstId).state());
        closeAll();

        String id = intercityOrder().getIntent().getStringExtra("orderId");
        StandIn.get().paid(id);
        // The driver accepts, starts and finishes in that order, so the order has ended before the
        // passenger opens it.
        StandIn.get().driver(id).accept().start().finish();
        closeAll();
        PassengerRouter.toCityCarDetail(id);
        // toCityCarDetail starts the detail screen for the id, and open then builds it.
        CityOrderDetailActivity done = open(CityOrderDetailActivity.class);
        waitFor(() -> text(done, R.id.txtDriverScore).equals("4分"));         // the driver's own score
        ((BaseRatingBar) done.findViewById(R.id.layoutScore)).setRating(4);
        click(done, R.id.txtSubmission);                             // 立即评价
        waitFor(() -> done.getString(R.string.user_evaluate_success).equals(toast()));
        assertEquals(6, StandIn.get().driver(id).state());
    }
}
