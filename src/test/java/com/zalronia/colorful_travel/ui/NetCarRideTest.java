/*
 * Drives a net-car ride against the StandIn servers, from the dispatch screen through acceptance,
 * trip, payment, rating and complaint. Each test logs a passenger in with the order socket up and
 * submits through the dispatch screen. It then plays the driver through
 * StandIn.get().driver(orderId), whose accept, at, start and finish calls move the order. After
 * each move the test waits for the detail screen's title to show the matching OrderStatus text.
 * Screens are opened from the intents the app started, so each step needs the one before it to
 * have started the next screen.
 */
package com.zalronia.colorful_travel.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MMessageInfo;
import com.zalronia.colorful_travel.model.OrderStatus;
import com.zalronia.colorful_travel.ui.chat.ChatPassengerActivity;
import com.zalronia.colorful_travel.ui.widget.dialog.MakeSureDialog;
import com.zalronia.standin.StandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A net-car ride from the dispatch screen, which the home screen opens, to its rating. */
public class NetCarRideTest extends RideTestCase {

    @Test
    public void dispatchSubmitsBookedAndNowAcceptanceOpensTheDetailWhereACancelNamesItsReason() throws Exception {
        passenger("13800000101");
        // 3600000 ms is one hour, so this order departs an hour from now; with orderType 3 the
        // dispatch screen titles itself 预约订单.
        long inAnHour = System.currentTimeMillis() + 3600000;
        NetCarBusinessActivity booked = netCarDispatch(inAnHour, 3);
        assertEquals("预约订单", text(booked, R.id.txtTitle));
        // Submitting shows the waiting card; its cancel button returns the screen to the preview
        // layout with a success toast.
        submitNow(booked);
        click(booked, R.id.holder_waiting_order_cancel);
        waitFor(() -> shown(booked, R.id.layoutPreviewTravel));
        assertEquals("订单取消成功", toast());
        closeAll();

        // Departure 0 means now; the helper returns only once the price estimate shows.
        NetCarBusinessActivity now = netCarDispatch(0, 1);
        String orderId = submitNow(now);
        // Once StandIn reports the acceptance, the dispatch screen finishes itself, toasts 司机已接单
        // and starts the detail screen with the order id as its "orderId" extra.
        StandIn.get().driver(orderId).accept();
        waitFor(now::isFinishing);
        assertEquals("司机已接单", toast());
        assertEquals(orderId, started(NetCarOrderDetailActivity.class).getStringExtra("orderId"));
        closeAll();

        // a second order while this one runs: the stand-in names the running one, the screen offers it
        NetCarBusinessActivity again = netCarDispatch(0, 1);
        // Submitting while the accepted order still runs brings up a MakeSureDialog instead of a
        // waiting card; its confirm button finishes this screen and starts the detail of the
        // running order.
        click(again, R.id.holder_preview_submit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MakeSureDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSure).performClick();
        waitFor(again::isFinishing);
        NetCarOrderDetailActivity detail = open(NetCarOrderDetailActivity.class);
        assertEquals(orderId, detail.getIntent().getStringExtra("orderId"));
        // The title shows the OrderStatus text for code 5, the same code the accepted helper waits
        // for.
        waitFor(() -> OrderStatus.getOrderStateStr(5).equals(text(detail, R.id.txtTitle)));
        // an order for now leaves with the time it was sent, not 0
        assertTrue(Math.abs(Long.parseLong(detail.order.getDePartTime()) - System.currentTimeMillis()) < 60000);

        // the cancel sheet names its reasons; the one tapped reaches the order
        click(detail, R.id.holder_waiting_cancel);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("司机迟迟未到", text(sheet, R.id.xiangce));
        assertEquals("行程有变，不需要用车了", text(sheet, R.id.exit));
        assertEquals("联系不上司机", text(sheet, R.id.paizhao));
        // Tapping the third listed reason, 联系不上司机, moves the title to the code 4 text and leaves
        // cancel reason id 1 on the order.
        sheet.findViewById(R.id.paizhao).performClick();
        waitFor(() -> OrderStatus.getOrderStateStr(4).equals(text(detail, R.id.txtTitle)));
        assertEquals(1, detail.order.getCancelReasonID());
    }

    /** An accepted order, its detail screen open. */
    NetCarOrderDetailActivity accepted(String phone) throws Exception {
        // Logs in, submits an order for now, has the driver accept it, and returns the detail
        // screen once its title shows the code 5 text.
        passenger(phone);
        String orderId = submitNow(netCarDispatch(0, 1));
        StandIn.get().driver(orderId).accept();
        NetCarOrderDetailActivity detail = open(NetCarOrderDetailActivity.class);
        waitFor(() -> OrderStatus.getOrderStateStr(5).equals(text(detail, R.id.txtTitle)));
        return detail;
    }

    @Test
    public void tripFromPickupToFarePaymentRatingAndComplaint() throws Exception {
        NetCarOrderDetailActivity detail = accepted("13800000102");
        String orderId = detail.order.getOrderId();
        StandIn.Driver driver = StandIn.get().driver(orderId);

        // the driver's positions move the car on the route planned to the pickup
        driver.at(26.56938, 106.70915);
        // The first position only has to make the car marker appear; after the second, the marker
        // must sit within 1e-5 degrees of the new latitude.
        waitFor(() -> detail.mapHelper.getCarMarker() != null);
        driver.at(26.56668, 106.70915);
        waitFor(() -> Math.abs(detail.mapHelper.getCarMarker().getPosition().latitude - 26.56668) < 1e-5);

        // chat both ways
        click(detail, R.id.holder_waiting_chat);
        ChatPassengerActivity chat = open(ChatPassengerActivity.class);
        ((EditText) chat.findViewById(R.id.editText)).setText("我在南门");
        click(chat, R.id.btnSendMessage);
        // The sent text must reach the driver, whose heard() list is polled until it holds it.
        waitFor(() -> driver.heard().contains("我在南门"));
        driver.say("马上到");
        RecyclerView messages = chat.findViewById(R.id.rcChatList);
        // The reply counts only once the chat adapter holds it as ACCEPT_MESSAGE, the received
        // kind, and not as a sent message.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) messages.getAdapter()).getData().stream()
                .anyMatch(message -> "马上到".equals(((MMessageInfo) message).getMessage())
                        && ((MMessageInfo) message).getItemType() == MMessageInfo.ACCEPT_MESSAGE));

        // the alarm
        click(detail, R.id.holder_waiting_safety);
        click(open(AlarmActivity.class), R.id.btn_alarm_plat);
        waitFor(() -> "提交成功，平台已经收到您的求助".equals(toast()));

        driver.start();
        waitFor(() -> OrderStatus.getOrderStateStr(6).equals(text(detail, R.id.txtTitle)));
        // change of destination, picked in the site picker
        click(detail, R.id.holder_price_change);
        // The site picker is started for a result; answer() hands the picker's result back to the
        // detail screen, which then toasts 修改成功.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        SelectionSiteActivity picker = MainActivityJobsTest.open(SelectionSiteActivity.class, request.intent);
        ((EditText) picker.findViewById(R.id.editTarget)).setText("贵阳东站");
        MainActivityJobsTest.tapRow(picker.findViewById(R.id.rvContent), "贵阳东站");
        MainActivityJobsTest.answer(detail, request, picker);
        waitFor(() -> "修改成功".equals(toast()));

        // Finishing at a point moves the title to the code 7 text, and the end address is now the
        // picked station.
        driver.at(26.6, 106.75).finish();
        waitFor(() -> OrderStatus.getOrderStateStr(7).equals(text(detail, R.id.txtTitle)));
        assertEquals("贵阳东站", detail.order.getEndAddress());
        String fare = text(detail, R.id.holder_price_detail);
        // the fee breakdown
        click(detail, R.id.holder_price_detail);
        Dialog breakdown = ShadowDialog.getLatestDialog();
        waitFor(breakdown::isShowing);
        // The fare line is read before the breakdown opens; the breakdown total without its 元
        // suffix must appear inside it, so a total of 23.50元 is checked as 23.50.
        assertTrue(fare.contains(text(breakdown, R.id.totalPrice).replace("元", "")));

        // pay with a coupon: the billing stand-in answers unpaid, until the test pays
        click(detail, R.id.txtOrderPay);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View pay = popup.getContentView();
        pay.findViewById(R.id.layoutCoupon).performClick();
        request = shadowOf(detail).getNextStartedActivityForResult();
        CouponActivity coupons = MainActivityJobsTest.open(CouponActivity.class, request.intent);
        MainActivityJobsTest.tapRow(coupons.findViewById(R.id.rvCoupon), "立即使用");
        MainActivityJobsTest.answer(detail, request, coupons);
        // Picking the row with 立即使用 in the coupon list sets the popup's coupon label to the 9.00
        // discount coupon.
        assertEquals("已选:9.00折优惠券", ((TextView) pay.findViewById(R.id.txtCoupon)).getText().toString());
        pay.findViewById(R.id.txtGotoPay).performClick();
        // With no pay result set, paying fails with the tip_pay_failed toast and the driver's
        // order stays at state 7.
        waitFor(() -> detail.getString(R.string.tip_pay_failed).equals(toast()));
        assertEquals(7, driver.state());
        // PayTask answers with this map while it is set; the finally block clears it, so it does
        // not carry into later tests.
        PayTask.setTestResult(Collections.singletonMap("resultStatus", "9000"));
        try {
            Thread.sleep(1000);
            pay.findViewById(R.id.txtGotoPay).performClick();
            waitFor(() -> !popup.isShowing());
            // StandIn marks the order paid only after the popup closes, and only then does the
            // title move to the code 10 text.
            StandIn.get().paid(orderId);
        } finally {
            PayTask.setTestResult(null);
        }
        waitFor(() -> OrderStatus.getOrderStateStr(10).equals(text(detail, R.id.txtTitle)));

        // rate, then complain
        waitFor(() -> tick(detail.findViewById(R.id.holder_evaluate_tags), "准时到达"));
        click(detail, R.id.holder_evaluate_submit);
        waitFor(() -> OrderStatus.getOrderStateStr(11).equals(text(detail, R.id.txtTitle)));
        // After the rating (code 11), the right title button starts the complaint screen with the
        // order id and the driver id D01.
        click(detail, R.id.txtRight);
        Intent complaint = started(ComplaintActivity.class);
        assertEquals(orderId, complaint.getStringExtra("orderId"));
        assertEquals("D01", complaint.getStringExtra("driverId"));
    }
}
