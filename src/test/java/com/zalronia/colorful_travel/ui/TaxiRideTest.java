/*
 * Follows taxi orders from the dispatch screen through StandIn's driver controls. accepted submits
 * a metered order, has the driver accept it and returns the detail screen. The test cancels a
 * first order with the first listed reason. It then takes a second order through start, a fare of
 * 35, a rating and the fare detail. Each state is checked by comparing the title with
 * OrderStatus.getOrderStateStr for a code.
 */
package com.zalronia.colorful_travel.ui;

import android.app.Dialog;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.OrderStatus;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.standin.StandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** A taxi ride from the dispatch screen, which the home screen opens, to its rating. */
public class TaxiRideTest extends RideTestCase {

    /** Submits a metered order for now; once a driver takes it, its detail screen. */
    TaxiCarOrderDetailActivity accepted() throws Exception {
        PassengerRouter.toTaxiCarDispatch(0, ROUTE, "贵阳站", "贵阳北站", "520102", 1);
        TaxiCarBusinessActivity dispatch = open(TaxiCarBusinessActivity.class);
        assertEquals("打表计费", text(dispatch, R.id.holder_preview_price));
        click(dispatch, R.id.holder_preview_submit);
        waitFor(() -> shown(dispatch, R.id.layoutWaitingOrder));
        // The gateway's driver takes the order by its id. The dispatch screen then finishes and
        // the detail screen opens.
        StandIn.get().driver(dispatch.order.getOrderId()).accept();
        waitFor(dispatch::isFinishing);
        TaxiCarOrderDetailActivity detail = open(TaxiCarOrderDetailActivity.class);
        waitFor(() -> OrderStatus.getOrderStateStr(5).equals(text(detail, R.id.txtTitle)));
        return detail;
    }

    @Test
    public void acceptedTaxiIsCancelledWithAReasonThenAnotherRidesToItsFareAndRating() throws Exception {
        passenger("13800000201");
        TaxiCarOrderDetailActivity cancelled = accepted();
        click(cancelled, R.id.holder_waiting_cancel);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("司机迟迟未到", text(sheet, R.id.xiangce));
        sheet.findViewById(R.id.xiangce).performClick();
        waitFor(() -> OrderStatus.getOrderStateStr(4).equals(text(cancelled, R.id.txtTitle)));
        // Picking the first item in the sheet records reason id 0.
        assertEquals(0, cancelled.order.getCancelReasonID());
        // Closes every open screen, so the second accepted call starts clean.
        closeAll();

        TaxiCarOrderDetailActivity detail = accepted();
        StandIn.Driver driver = StandIn.get().driver(detail.order.getOrderId());
        driver.start();
        waitFor(() -> OrderStatus.getOrderStateStr(6).equals(text(detail, R.id.txtTitle)));
        driver.finish(35);                                          // the meter's fare
        waitFor(() -> OrderStatus.getOrderStateStr(7).equals(text(detail, R.id.txtTitle)));
        waitFor(() -> tick(detail.findViewById(R.id.holder_evaluate_tags), "车内整洁"));
        click(detail, R.id.holder_evaluate_submit);
        waitFor(() -> OrderStatus.getOrderStateStr(11).equals(text(detail, R.id.txtTitle)));
        click(detail, R.id.holder_price_detail);
        // Waits for a dialog other than the cancel sheet, so the old sheet cannot satisfy the
        // check.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        // The driver's fare of 35 is shown as "35.0元".
        assertEquals("35.0元", text(ShadowDialog.getLatestDialog(), R.id.totalPrice));
    }
}
