package com.zalronia.colorful_travel.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.api.IntercityPassengerApi;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.lib_common.http.RetrofitClient;
import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The screens written for the other BaseActivity: nothing routes to them, so each opens by its class. */
public class OtherVersionScreensTest extends AppTestCase {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void eachScreenOpens() {
        List<Class<? extends Activity>> screens = Arrays.asList(
                TicketListDetailActivity.class,
                SelectCityAirportActivity.class,
                SelectionAirportActivity.class,
                ComplaintTaxiActivity.class,
                CustomerServiceCenterActivity.class,
                WebReceiptActivity.class,
                ScanActivity.class);
        for (Class<? extends Activity> screen : screens) {
            Robolectric.buildActivity(screen).setup();
            ShadowLooper.idleMainLooper();
        }
    }

    /** getPassengerQrCode: the code shown is the order whose car is on its way to the passenger. */
    @Test
    public void scanShowsTheBoardingCodeOfTheOrderAwaitingItsCar() throws Exception {
        MUser user = loggedIn("13800000041");
        String orderId = RetrofitClient.getInstance().getRetrofit().create(IntercityPassengerApi.class).submitOrder(
                user.getToken(), user.getPassengerId(), "L01", "C520100", "C520300", 26.56, 106.71, 27.72, 106.93, "贵阳站", "遵义站",
                150, 1, 1, String.valueOf(System.currentTimeMillis() + 3600000), user.getPassengerPhone(), "V1", null, null,
                "45", "0", "45", 106.71, 26.56, "贵阳站").blockingFirst().getData().getAsJsonObject().get("orderId").getAsString();
        StandIn.get().paid(orderId);
        StandIn.get().driver(orderId).accept();

        ImageView code = Robolectric.buildActivity(ScanActivity.class).setup().get().findViewById(R.id.iv_scan_logo);
        waitFor(() -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        assertEquals(orderId, shown);
    }
}
