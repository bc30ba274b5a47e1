/*
 * Checks that SelectionSiteActivity's home and company shortcuts are saved at the gateway and then
 * used. setShortcut taps an empty shortcut and expects SelectionCommonActivity to be started for a
 * result. It types and picks the place there and hands the result back. The main test then opens a
 * second picker, which shows both saved places and returns one at once when tapped. The other test
 * stops StandIn before setting a shortcut and expects a toast.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.answer;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.open;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The place picker's home and company shortcuts, kept at the gateway and picked in SelectionCommonActivity. */
public class SitePickersTest extends AppTestCase {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Sets a shortcut with no address yet: the common-place picker opens, and the pick is saved. */
    private static void setShortcut(SelectionSiteActivity picker, int shortcut, String place) throws Exception {
        picker.findViewById(shortcut).performClick();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        // Fails if the empty shortcut starts any screen other than the common-place picker.
        assertEquals(SelectionCommonActivity.class.getName(), request.intent.getComponent().getClassName());
        SelectionCommonActivity common = open(SelectionCommonActivity.class, request.intent);
        ((EditText) common.findViewById(R.id.editTarget)).setText(place);
        // Picks the result row whose text matches the typed place.
        tapRow(common.findViewById(R.id.rvContent), place);
        answer(picker, request, common);
    }

    @Test
    public void homeAndCompanyAreSavedThenPickedWithOneTap() throws Exception {
        loggedIn("13800000031");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectionSiteActivity.class);
        SelectionSiteActivity picker = open(SelectionSiteActivity.class, intent);
        setShortcut(picker, R.id.layoutHomeAddress, "金阳客车站");
        setShortcut(picker, R.id.layoutCompanyAddress, "贵州省博物馆");

        // a picker opened later shows both, as the gateway keeps them
        SelectionSiteActivity again = open(SelectionSiteActivity.class, intent);
        // Waits on the company address, which was saved last, and then checks the home address
        // without waiting.
        waitFor(() -> "贵州省博物馆".equals(((TextView) again.findViewById(R.id.txtCompanyAddress)).getText().toString()));
        assertEquals("金阳客车站", ((TextView) again.findViewById(R.id.txtHomeAddress)).getText().toString());

        again.findViewById(R.id.layoutCompanyAddress).performClick();
        // A shortcut that already has an address finishes the picker at once, without opening the
        // common-place picker.
        assertTrue(again.isFinishing());
        PoiItem company = shadowOf(again).getResultIntent().getParcelableExtra("data");
        assertEquals("贵州省博物馆", company.getTitle());
        // The coordinates come back from the gateway and are compared within 1e-9.
        assertEquals(26.64018, company.getLatLonPoint().getLatitude(), 1e-9);
        assertEquals(106.63975, company.getLatLonPoint().getLongitude(), 1e-9);
    }

    @Test
    public void aShortcutTheGatewayDoesNotSaveSaysWhy() throws Exception {
        loggedIn("13800000032");
        SelectionSiteActivity picker = open(SelectionSiteActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectionSiteActivity.class));
        StandIn.stop();
        // Clears earlier toasts, so the wait below only succeeds on the failed save's toast.
        ShadowToast.reset();
        setShortcut(picker, R.id.layoutHomeAddress, "金阳客车站");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
