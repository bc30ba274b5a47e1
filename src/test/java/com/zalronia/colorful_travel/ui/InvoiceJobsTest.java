/*
 * Runs the invoice flow for an intercity trip against StandIn's servers. The static helpers build
 * the trip data: cityOrder submits an order over HTTP to the gateway, and finishedCityOrder then
 * pays it and drives it to the end through StandIn. The test then goes from the type screen to the
 * trip list, the form, the history and the detail, using the static helpers of AccountJobsTest and
 * MainActivityJobsTest. The parcelled helper passes the detail screen's intent through a Parcel,
 * so the screen reads its extras as it would on a device.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MReceipt;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static com.zalronia.colorful_travel.ui.AccountJobsTest.app;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.launched;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.started;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.tap;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.text;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.toast;
import static com.zalronia.colorful_travel.ui.AccountJobsTest.type;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.open;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.tapRow;
import static org.junit.Assert.assertEquals;

/** Invoices for an intercity trip: select and submit, the history, the detail, and a resend once the back office issued it. */
public class InvoiceJobsTest extends AppTestCase {

    @Before
    public void setUp() {
        // StandIn must be running before any helper runs, because cityOrder reads the gateway
        // address from it.
        StandIn.start();
    }

    @After
    public void tearDown() {
        // Stopping after each test means the next test starts its own StandIn instead of reusing
        // this one.
        StandIn.stop();
    }

    /** An unpaid intercity order of the user, two seats 贵阳 to 遵义 (90 元), as the order screen submits it. */
    static String cityOrder(MUser user) throws Exception {
        // The query is built by hand, so only the two addresses are URL-encoded and the token and
        // phone go in as they are. The start time is 3600000 ms, one hour, ahead, and the start
        // coordinates are the same as MainActivityJobsTest's STATION_LAT and STATION_LNG.
        String query = "token=" + user.getToken() + "&lineId=L01&vehicleTypeId=V1&travelMode=1&passengerNumber=2&startTravelTime="
                + (System.currentTimeMillis() + 3600000) + "&passengerPhone=" + user.getPassengerPhone()
                + "&startLatitude=26.56398&startLongitude=106.70915&endLatitude=27.6743&endLongitude=106.9312&startAddress="
                + URLEncoder.encode("贵阳火车站城际候车点", "UTF-8") + "&endAddress=" + URLEncoder.encode("遵义站城际候车点", "UTF-8");
        // openStream sends a plain GET and reads the whole reply body. An HTTP error status makes
        // openStream throw, which fails the test before any parsing.
        byte[] reply = new URL(StandIn.get().gatewayUrl() + "/intercitypassenger/submitOrder?" + query).openStream().readAllBytes();
        // The order id is taken from data.orderId in the JSON reply. If the reply has no data
        // object, getAsJsonObject returns null and the chained get throws a NullPointerException.
        return new Gson().fromJson(new String(reply, StandardCharsets.UTF_8), JsonObject.class).getAsJsonObject("data").get("orderId").getAsString();
    }

    /** The same order paid and driven to 遵义 (state 5). */
    static String finishedCityOrder(MUser user) throws Exception {
        // The order has to exist before StandIn can mark it paid, so the payment and the driver
        // steps come after this call.
        String orderId = cityOrder(user);
        StandIn.get().paid(orderId);
        // The driver steps run in the chained order: accept, then start, then finish.
        StandIn.get().driver(orderId).accept().start().finish();
        return orderId;
    }

    /** The intent as the system hands it to the new screen: through a Parcel. */
    static Intent parcelled(Intent intent) {
        // Writing the intent and reading it back rebuilds its extras from bytes. The screen
        // therefore gets freshly made objects, such as the MReceipt, and not the sender's
        // instances.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The write leaves the parcel's position at its end, so it must be rewound to 0 before the
        // copy is read.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Recycling happens only after the copy has been built, because createFromParcel reads
        // from this parcel.
        parcel.recycle();
        return copy;
    }

    @Test
    public void tripIsInvoicedAndTheIssuedInvoiceSentAgain() throws Exception {
        // The user must be logged in and own a finished trip before the trip list is opened, or
        // the list would have no row to tap.
        finishedCityOrder(loggedIn("13800000121"));
        // The type screen is kept in a variable because its right-hand top control opens the
        // history later in the test.
        ReceiptOrderTypeSelectActivity types = open(ReceiptOrderTypeSelectActivity.class, new Intent(app(), ReceiptOrderTypeSelectActivity.class));
        tap(types, R.id.txtInterCityCar);
        ReceiptOrderSelectListActivity trips = launched(ReceiptOrderSelectListActivity.class);
        tapRow(trips.findViewById(R.id.rvContent), "贵阳火车站城际候车点");
        // Selecting the single trip gives a count of 1 and the order's price of 90 formatted with
        // two decimals.
        assertEquals("1", text(trips, R.id.tv_receipt_order_number));
        assertEquals("90.00", text(trips, R.id.tv_receipt_order_price));
        tap(trips, R.id.tv_goto_receipt);

        ReceiptInfoAddActivity form = launched(ReceiptInfoAddActivity.class);
        type(form, R.id.edit_receitp_taitou, "李明");
        type(form, R.id.edit_receitp_emailaddress, "li@example.com");
        tap(form, R.id.tv_goto_receipt);
        // A successful submit closes the form, and only then is the success toast checked.
        waitFor(form::isFinishing);
        assertEquals("提交成功", toast());

        tap(types, R.id.txtRight);
        ReceiptInfoActivity detail = detail(launched(ReceiptHistoryActivity.class));
        // An invoice that has not been issued yet shows no resend control.
        assertEquals("未开票", text(detail, R.id.tv_receitp_state));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_resend).getVisibility());

        // The receipt id is read from the detail intent's "mReceipt" extra, and StandIn marks that
        // receipt as issued.
        StandIn.get().issueReceipt(((MReceipt) detail.getIntent().getSerializableExtra("mReceipt")).getReceiptId());
        // A new history screen is opened so that the list is loaded again after the issue. The
        // detail already open still holds the old extra.
        ReceiptInfoActivity issued = detail(open(ReceiptHistoryActivity.class, new Intent(app(), ReceiptHistoryActivity.class)));
        assertEquals("已开票", text(issued, R.id.tv_receitp_state));
        tap(issued, R.id.tv_resend);
        // This waits instead of asserting at once, because the toast only appears after the resend
        // request gets its answer.
        waitFor(() -> "请求发送成功，请耐心等待或直接联系客服".equals(toast()));
    }

    /** Opens the history's only invoice (90.00). */
    private static ReceiptInfoActivity detail(ReceiptHistoryActivity history) throws Exception {
        // If more than one row shows "90.00", tapRow taps the last match, so this relies on the
        // history holding one such invoice.
        tapRow(history.findViewById(R.id.rvContent), "90.00");
        // started takes the queued intent for ReceiptInfoActivity out of the queue, and the screen
        // is then built from a parcelled copy of it.
        return open(ReceiptInfoActivity.class, parcelled(started(ReceiptInfoActivity.class)));
    }
}
