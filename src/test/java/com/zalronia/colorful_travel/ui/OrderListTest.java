/*
 * Checks the order list with one order set from each business. It first makes ten cancelled
 * net-car orders and an accepted one, a taxi order left dispatching, and an intercity order. It
 * then opens the list and reads its tabs, each an OrderFragment found by its "type" argument. Net
 * cars load ten rows, and one load-more call brings the eleventh. Tapping a row must start that
 * business's screen with the row's order id.
 */
package com.zalronia.colorful_travel.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.ui.fragment.OrderFragment;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.standin.StandIn;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order list that the side menu opens: a tab per business, ten rows a page, rows open their order. */
public class OrderListTest extends RideTestCase {

    /**
     * Polls the fragment manager until a fragment with a view carries this "type" argument. The
     * one-slot array lets the lambda hand the fragment out. If several fragments match, the last
     * one wins.
     */
    static OrderFragment tab(OrderActivity list, int type) throws Exception {
        OrderFragment[] found = new OrderFragment[1];
        waitFor(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getArguments().getInt("type") == type) found[0] = (OrderFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static RecyclerView rows(OrderFragment tab) {
        return tab.getView().findViewById(R.id.rvOrder);
    }

    @Test
    public void tabsListTheirOrdersPageByPageAndRowsOpenTheirScreens() throws Exception {
        passenger("13800000401");
        NetCarBusinessActivity dispatch = netCarDispatch(0, 1);
        // Ten submit-and-cancel rounds on one screen, plus the accepted order, give the net-car
        // tab eleven orders, one more than a page.
        for (int i = 0; i < 10; i++) {
            submitNow(dispatch);
            click(dispatch, R.id.holder_waiting_order_cancel);
            waitFor(() -> shown(dispatch, R.id.layoutPreviewTravel));
        }
        String accepted = submitNow(dispatch);
        StandIn.get().driver(accepted).accept();
        waitFor(dispatch::isFinishing);
        PassengerRouter.toTaxiCarDispatch(0, ROUTE, "贵阳站", "贵阳北站", "520102", 1);
        TaxiCarBusinessActivity taxi = open(TaxiCarBusinessActivity.class);
        click(taxi, R.id.holder_preview_submit);
        waitFor(() -> shown(taxi, R.id.layoutWaitingOrder));
        String intercity = intercityOrder().getIntent().getStringExtra("orderId");
        closeAll();
        while (shadowOf(app).getNextStartedActivity() != null) ;

        PassengerRouter.toUserOrder();
        OrderActivity list = open(OrderActivity.class);
        OrderFragment netCars = tab(list, 1);
        waitFor(() -> rows(netCars).getAdapter().getItemCount() == 10);
        // onLoadMore is called directly, as the pull-up at the end of the list would.
        netCars.onLoadMore((SmartRefreshLayout) netCars.getView().findViewById(R.id.layoutRefresh));   // pulled up at the end
        waitFor(() -> rows(netCars).getAdapter().getItemCount() == 11);
        // Only the accepted order's row shows 已接单 >, so tapping it must start the detail screen
        // for that order.
        MainActivityJobsTest.tapRow(rows(netCars), "已接单 >");
        assertEquals(accepted, started(NetCarOrderDetailActivity.class).getStringExtra("orderId"));

        click(list, R.id.txtTaxiCar);
        // The taxi tab has type 3 and the intercity tab type 2. Their rows start the taxi dispatch
        // screen with a resume_order extra, and the city detail screen with orderId.
        MainActivityJobsTest.tapRow(rows(tab(list, 3)), "调度中 >");
        assertEquals(taxi.order.getOrderId(), started(TaxiCarBusinessActivity.class).getStringExtra("resume_order"));

        click(list, R.id.txtCityCar);
        MainActivityJobsTest.tapRow(rows(tab(list, 2)), "遵义站城际候车点");
        assertEquals(intercity, started(CityOrderDetailActivity.class).getStringExtra("orderId"));
    }
}
