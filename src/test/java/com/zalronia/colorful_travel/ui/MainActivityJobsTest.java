/*
 * Runs the home screen under Robolectric against StandIn's servers. deviceAt sets up the device:
 * location permissions, a last-known network fix and the prompt flag. startLocated builds
 * MainActivity and waits until the start address is shown. The other helpers act and then check:
 * click, tapRow, pickSite, pickStation and pickTime drive the screens, while started,
 * startedForResult and notStarted read the queue of started screens. Most actions end with settle,
 * which lets replies from other threads reach the main looper. A picker's answer comes back
 * through a Parcel, and open and tapRow are shared with InvoiceJobsTest.
 */
package com.zalronia.colorful_travel.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.route.RouteSearch;
import com.google.gson.Gson;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.EventBroadcaster;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MPublicKey;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.ui.widget.dialog.LoginDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.PermissionDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.UpdateDialog;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.sildescrolllayout.SlideScrollLayout;
import com.zalronia.lib_common.utils.MapUtils;
import com.zalronia.standin.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's jobs, each from the program's start against the stand-in servers, as a new
 * user would try them: MainActivity with MainPresenter, the side menu and the site pickers.
 */
public class MainActivityJobsTest extends AppTestCase {

    /** 贵阳站 in the made-up place list (stubs/amap-places.json), inside the stand-in's 贵阳 service area. */
    static final double STATION_LAT = 26.56398, STATION_LNG = 106.70915;

    /**
     * app is set in setUp. main stays null until startLocated or a test builds the screen, and
     * text, click, visibleMarkers and the pickers all read main.
     */
    Application app;
    MainActivity main;

    @Before
    public void setUp() {
        StandIn.start();
        // The application is taken once per test so the shadows used by the helpers (permissions,
        // location, started screens) all refer to the same object.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    // ------------------------------------------------------------------ helpers

    static void settle() throws Exception {
        // Ten rounds of a 20 ms sleep followed by idling the main looper give about 200 ms in all.
        // The sleep lets work on other threads post its results, and idling runs whatever those
        // results queued; waits that may take longer use waitFor.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The device is at (lat, lng) with location allowed; the location prompt was answered before. */
    void deviceAt(double lat, double lng) {
        // Both coarse and fine location are granted, so the app can read the fix without asking
        // for a permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // The fix is registered under NETWORK_PROVIDER, the same provider the Location object was
        // created with.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Setting this flag skips the location prompt dialog.
        // locatesThePassengerAndShowsTheStartAddress sets it back to false so that the prompt
        // appears.
        AppPrefs.setLocationTipsEnabled(true);
    }

    /** Starts the home screen at 贵阳站 and waits for the first fix to show the start. */
    MainActivity startLocated() throws Exception {
        deviceAt(STATION_LAT, STATION_LNG);
        // setup() takes the activity through create, start and resume, so MainActivity begins
        // locating just as it does on a launch.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start field fills only after the address lookup for the fix has answered, so its
        // non-empty text marks the end of locating.
        waitFor(() -> text(R.id.txtCurrentLocation).length() > 0);
        return main;
    }

    String text(int id) {
        // This throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    void click(int id) throws Exception {
        main.findViewById(id).performClick();
        // Settling after each click lets the work that the click started finish before the next
        // step.
        settle();
    }

    List<Marker> visibleMarkers() {
        List<Marker> visible = new ArrayList<>();
        for (Marker marker : ((MapView) main.findViewById(R.id.mapView)).getMap().getMapScreenMarkers()) {
            // Hidden markers are left out, so the counts in the tests only include cars that are
            // shown on the map.
            if (marker.isVisible()) visible.add(marker);
        }
        return visible;
    }

    /** The next screen the app started (skipping others), by class. */
    Intent started(Class<? extends Activity> screen) throws Exception {
        // A one-element array is used because the lambda cannot assign to a local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Intents for other screens are taken off the queue and dropped until a match is
            // found. A later call therefore cannot see them, and the order of the calls matters.
            while (found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                // Intents without a component, such as the dial intent, never match and are
                // skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    ShadowActivity.IntentForResult startedForResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        // Once found[0] is set, the short-circuit stops the queue from being read again on later
        // polls.
        waitFor(() -> found[0] != null || (found[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return found[0];
    }

    /** No screen of this class was started (the queue of started screens is emptied). */
    void notStarted(Class<? extends Activity> screen) throws Exception {
        // Settling first means any pending start is already queued when the queue is checked.
        settle();
        Intent next;
        // The whole queue is drained, and the check fails on any intent for this class; intents
        // for other screens are dropped as well.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()));
        }
    }

    /** Picks an intercity station: the city in the city list, then the station of that city. */
    void pickStation(int control, String city, String station, boolean typed) throws Exception {
        // The city list is started for a result from main, and the station list is started for a
        // result from the city list.
        click(control);
        ShadowActivity.IntentForResult request = startedForResult(main);
        SelectionServerSiteActivity cities = open(SelectionServerSiteActivity.class, request.intent);
        tapRow(cities.findViewById(R.id.layoutContent), city);
        ShadowActivity.IntentForResult siteRequest = startedForResult(cities);
        InterCitySectionSiteActivity sites = open(InterCitySectionSiteActivity.class, siteRequest.intent);
        // When typed is true, the station name goes into the search box first, so the rows come
        // from the search and not from the city's own list.
        if (typed) ((EditText) sites.findViewById(R.id.editTarget)).setText(station);
        tapRow(sites.findViewById(R.id.rvContent), station);
        // The answers go back innermost first: the station list answers the city list, which must
        // receive its answer before it can answer main.
        answer(cities, siteRequest, sites);
        answer(main, request, cities);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent is passed to buildActivity, so its extras are present when onCreate runs.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the text in the list (the row's view that takes the tap), once the list shows it. */
    static void tapRow(RecyclerView list, String text) throws Exception {
        View[] label = new View[1];
        waitFor(() -> {
            // A list that is not attached to a window lays out no rows by itself. Measuring and
            // laying out at a fixed 1080 by 4000 px binds its rows, and doing it on every poll
            // picks up adapter updates. A row that falls below 4000 px is never bound and so
            // cannot be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (TextView view : collect(list, TextView.class, new ArrayList<>())) {
                // No loop break is used, so when several views match, the last one found is
                // tapped.
                if (text.equals(view.getText().toString())) label[0] = view;
            }
            return label[0] != null;
        });
        View tapped = label[0];
        while (!tapped.hasOnClickListeners()) tapped = (View) tapped.getParent();
        tapped.performClick();
        settle();
    }

    /** Hands the picker's answer back to the screen that asked for it, through a Parcel as a device does. */
    static void answer(Activity asker, ShadowActivity.IntentForResult request, Activity picker) throws Exception {
        // The picker must already have called finish after setting its result, or this assertion
        // fails.
        assertTrue(picker.isFinishing());
        Parcel parcel = Parcel.obtain();
        shadowOf(picker).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // receiveResult looks up the request code recorded for request.intent, so the result
        // reaches the asking screen's onActivityResult with that code.
        shadowOf(asker).receiveResult(request.intent, shadowOf(picker).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        settle();
    }

    /** Picks a place in the site picker by typing its name and tapping it. */
    void pickSite(int control, String name) throws Exception {
        click(control);
        ShadowActivity.IntentForResult request = startedForResult(main);
        // This checks that the control opened the site picker and not some other screen.
        assertEquals(SelectionSiteActivity.class.getName(), request.intent.getComponent().getClassName());
        SelectionSiteActivity picker = open(SelectionSiteActivity.class, request.intent);
        ((EditText) picker.findViewById(R.id.editTarget)).setText(name);
        tapRow(picker.findViewById(R.id.rvContent), name);
        answer(main, request, picker);
    }

    /** Sets the time picker's wheels to the time and confirms. */
    static void pickTime(Dialog picker, Calendar time) throws Exception {
        List<NumberPicker> wheels = collect(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // month, day, hour, minute wheels (setType false,true,true,true,true,false)
        wheels.get(0).setValue(time.get(Calendar.MONTH) + 1);
        wheels.get(1).setValue(time.get(Calendar.DAY_OF_MONTH));
        wheels.get(2).setValue(time.get(Calendar.HOUR_OF_DAY));
        wheels.get(3).setValue(time.get(Calendar.MINUTE));
        List<Button> buttons = collect(picker.getWindow().getDecorView(), Button.class, new ArrayList<>());
        // The last Button in the dialog's view tree is taken to be the confirm button.
        buttons.get(buttons.size() - 1).performClick();
        settle();
    }

    /**
     * The walk is depth-first and visits each view before its children. A view that matches is not
     * searched further, so matches nested inside it are missed.
     */
    static <V extends View> List<V> collect(View view, Class<V> type, List<V> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, into);
        }
        return into;
    }

    String latestToast() {
        // Returns null when no toast has been shown since the last ShadowToast.reset, which is
        // what the test at 476 relies on.
        return ShadowToast.getTextOfLatestToast();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void locatesThePassengerAndShowsTheStartAddress() throws Exception {
        deviceAt(STATION_LAT, STATION_LNG);
        AppPrefs.setLocationTipsEnabled(false);      // a new user: the prompt comes first
        // The screen is built directly rather than through startLocated, because startLocated
        // would wait for an address that only appears after the prompt is answered.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The prompt is expected to be the most recently shown dialog once the screen has settled.
        PermissionDialog prompt = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.permissions_location_title), prompt.titleText.getText().toString());
        prompt.findViewById(R.id.txtSure).performClick();

        waitFor(() -> text(R.id.txtCurrentLocation).length() > 0);
        // 贵州省贵阳市南明区遵义路街道贵阳站 without the province, city and district
        assertEquals("遵义路街道贵阳站", text(R.id.txtCurrentLocation));
        // The fix's latitude must be stored in AppPrefs as it is, to within 1e-9.
        assertEquals(STATION_LAT, AppPrefs.getLatitude(), 1e-9);
    }

    @Test
    public void showsTheNearbyCarsAroundTheStart() throws Exception {
        startLocated();
        // the stand-in places its three free net-car drivers within 2 km of the point asked about
        waitFor(() -> visibleMarkers().size() == 3);
        for (Marker car : visibleMarkers()) {
            assertTrue(MapUtils.calculateDistance(new LatLng(STATION_LAT, STATION_LNG), car.getPosition()) < 2000);
        }
    }

    @Test
    public void switchesBetweenNetCarIntercityAndTaxi() throws Exception {
        startLocated();
        // Waiting for the net cars first ensures that each later count reflects the mode just
        // chosen and not the first load.
        waitFor(() -> visibleMarkers().size() == 3);

        click(R.id.txtTaxiCar);
        waitFor(() -> visibleMarkers().size() == 2);                     // the two taxis, not the net cars
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutSelector).getVisibility());

        // The intercity mode shows no car markers and hides the selector.
        click(R.id.txtCityCar);
        waitFor(() -> visibleMarkers().isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.layoutSelector).getVisibility());
        // the start lies inside the 贵阳 service area the stand-in gives for the located city
        assertEquals("遵义路街道贵阳站", text(R.id.txtCurrentLocation));
        assertEquals(main.getString(R.string.tip_take_on_car), text(R.id.txtMarkerTip));

        click(R.id.txtNetworkCar);
        waitFor(() -> visibleMarkers().size() == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutSelector).getVisibility());
    }

    @Test
    public void booksARideForAPickedTime() throws Exception {
        // A login is needed because the time row requires one while logged out, as
        // controlsNeedingALoginAskForItFirst shows.
        loggedIn("13800000011");
        startLocated();
        click(R.id.txtBooks);
        // Choosing the booking tab reveals the time row.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutAppointments).getVisibility());

        click(R.id.layoutAppointments);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        pickTime(picker, inAnHour);
        // The expected text is month-day hour:minute with two digits each. It is compared with the
        // field from its sixth character onward, so the field's first five characters are not
        // checked.
        assertEquals(String.format("%tm-%<td %<tH:%<tM", inAnHour), text(R.id.txtOrderTime).substring(5));

        click(R.id.txtRightNows);
        assertEquals(View.GONE, main.findViewById(R.id.layoutAppointments).getVisibility());
    }

    /** isTimeAvailable: a booking must be strictly more than 35 minutes ahead; a ride now takes no time. */
    @Test
    public void bookingTimeMustBeMoreThan35MinutesAhead() throws Exception {
        loggedIn("13800000012");
        startLocated();
        click(R.id.txtBooks);
        // The text before any choice is saved so the test can show that a rejected time leaves it
        // unchanged.
        String unchosen = text(R.id.txtOrderTime);

        // 34 minutes ahead is under the 35-minute limit, so the time is refused with a toast.
        main.onTimeSelect(new Date(System.currentTimeMillis() + 34 * 60 * 1000), null);
        settle();
        assertEquals(main.getString(R.string.tip_select_depart_time), latestToast());
        assertEquals(unchosen, text(R.id.txtOrderTime));

        // 36 minutes ahead is over the limit, so it is taken and the field changes.
        main.onTimeSelect(new Date(System.currentTimeMillis() + 36 * 60 * 1000), null);
        settle();
        assertFalse(unchosen.equals(text(R.id.txtOrderTime)));

        // now (time row hidden): the order goes out with time 0 as soon as both ends are chosen
        click(R.id.txtRightNows);
        pickSite(R.id.txtTargetLocation, "贵阳北站");
        Intent dispatch = started(NetCarBusinessActivity.class);
        // A ride now carries a time of 0 under extra "3"; extra "4" is 1 here and 3 in the taxi
        // booking test.
        assertEquals(0, dispatch.getLongExtra("3", -1));
        assertEquals(1, dispatch.getIntExtra("4", -1));
    }

    /** Controls that need a login show the login dialog and tip_login_first while logged out; the
     *  location, tab and mode controls work without. */
    @Test
    public void controlsNeedingALoginAskForItFirst() throws Exception {
        startLocated();
        // These controls all need a login.
        int[] needLogin = {R.id.txtTargetLocation, R.id.layoutAppointments, R.id.imgPersonalCenter,
                R.id.imgMessage, R.id.layout_safe, R.id.txtStartTravel};
        for (int control : needLogin) {
            // The toast is reset on each pass so that latestToast reports only this control's
            // toast.
            ShadowToast.reset();
            main.findViewById(control).performClick();
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
            assertEquals(main.getString(R.string.tip_login_first), latestToast());
            // Dismissing the dialog makes sure the next control's dialog is a new one and not this
            // one still showing.
            dialog.dismiss();
        }
        // The tap on imgPersonalCenter was refused, so the side menu stayed closed.
        assertFalse(main.sideMenu.isOpen);

        ShadowToast.reset();
        click(R.id.txtBooks);
        click(R.id.txtCurrentLocation);
        assertNull(latestToast());
        // While logged out, tapping the start field still opens the site picker.
        assertEquals(SelectionSiteActivity.class.getName(), startedForResult(main).intent.getComponent().getClassName());
    }

    @Test
    public void pickedStartAndDestinationGoToTheNetCarDispatch() throws Exception {
        loggedIn("13800000013");
        startLocated();
        // the map comes to rest on the located point: the pin's address is looked up
        main.onCameraChangeFinish(new CameraPosition(new LatLng(STATION_LAT, STATION_LNG), 17, 0, 0));
        settle();

        pickSite(R.id.txtCurrentLocation, "贵阳东站");
        assertEquals("贵阳东站", text(R.id.txtCurrentLocation));
        pickSite(R.id.txtTargetLocation, "贵阳北站");

        Intent dispatch = started(NetCarBusinessActivity.class);
        RouteSearch.FromAndTo route = dispatch.getParcelableExtra("0");
        // These coordinates are the picked places' positions, not the device's fix, so the route
        // is built from the picks.
        assertEquals(26.62601, route.getFrom().getLatitude(), 1e-9);
        assertEquals(106.79245, route.getFrom().getLongitude(), 1e-9);
        assertEquals(26.62155, route.getTo().getLatitude(), 1e-9);
        assertEquals(106.67646, route.getTo().getLongitude(), 1e-9);
        assertEquals("贵阳东站", dispatch.getStringExtra("1"));
        assertEquals("贵阳北站", dispatch.getStringExtra("2"));
        // The adCode value is passed on as the picked start provides it.
        assertEquals("520102", dispatch.getStringExtra("adCode"));
        assertEquals(1, dispatch.getIntExtra("4", -1));
        // Once the dispatch has started, the destination field is cleared for the next ride.
        assertEquals("", text(R.id.txtTargetLocation));                  // ready for the next ride
    }

    @Test
    public void taxiBookingGoesToTheTaxiDispatchOnceTheTimeIsPicked() throws Exception {
        loggedIn("13800000014");
        startLocated();
        click(R.id.txtTaxiCar);
        click(R.id.txtBooks);
        pickSite(R.id.txtTargetLocation, "贵阳北站");
        // With a booking and no time chosen, the taxi dispatch must not start even though both
        // ends are set.
        notStarted(TaxiCarBusinessActivity.class);                       // no time yet

        click(R.id.layoutAppointments);
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        pickTime(ShadowDialog.getLatestDialog(), inAnHour);

        // Choosing the time is the step that starts the dispatch, because both ends were already
        // set.
        Intent dispatch = started(TaxiCarBusinessActivity.class);
        assertEquals(3, dispatch.getIntExtra("4", -1));
        // The two times are compared in whole minutes because the wheels set no seconds.
        assertEquals(inAnHour.getTimeInMillis() / 60000, dispatch.getLongExtra("3", 0) / 60000);
        RouteSearch.FromAndTo route = dispatch.getParcelableExtra("0");
        assertEquals(STATION_LAT, route.getFrom().getLatitude(), 1e-9);
        // The start is the located fix and the destination is the picked place.
        assertEquals(26.62155, route.getTo().getLatitude(), 1e-9);
    }

    @Test
    public void intercityStationsOpenTheIntercityOrder() throws Exception {
        loggedIn("13800000015");
        startLocated();
        click(R.id.txtCityCar);
        pickStation(R.id.txtCurrentLocation, "贵阳市", "贵阳站", false);
        // The start shows the site name from the station list's data, not the "贵阳站" label that was
        // tapped.
        assertEquals("贵阳火车站城际候车点", text(R.id.txtCurrentLocation));
        assertNull(latestToast());
        pickStation(R.id.txtTargetLocation, "遵义市", "遵义站", false);

        Intent order = started(CityCarOrderActivity.class);
        // The city ids and line id come from the city and station lists, and they are passed to
        // the intercity order as they are.
        assertEquals("C520100", order.getStringExtra("startCityId"));
        assertEquals("C520300", order.getStringExtra("endCityId"));
        assertEquals("L01", order.getStringExtra("lineId"));
        assertEquals("贵阳火车站城际候车点", order.getStringExtra("startSiteName"));
        assertEquals("遵义站城际候车点", order.getStringExtra("endSiteName"));
        RouteSearch.FromAndTo route = order.getParcelableExtra("fromAndTo");
        assertEquals(27.6743, route.getTo().getLatitude(), 1e-9);
    }

    /** showServerArea: a station inside the city's service polygon is taken, one outside is refused
     *  with tip_outside_service and no order starts. */
    @Test
    public void intercityStationsMustLieInsideTheServiceArea() throws Exception {
        loggedIn("13800000016");
        startLocated();
        click(R.id.txtCityCar);
        pickStation(R.id.txtCurrentLocation, "贵阳市", "贵阳站", false);
        // The start station lies inside the area, so the marker tip shows the pick-up text.
        assertEquals(main.getString(R.string.tip_take_on_car), text(R.id.txtMarkerTip));

        // typed into 遵义's station search: 贵阳北站 is found, but lies outside 遵义's area
        pickStation(R.id.txtTargetLocation, "遵义市", "贵阳北站", true);
        // A station outside the area is refused: the field and the marker tip both show
        // tip_outside_service instead of the station.
        assertEquals(main.getString(R.string.tip_outside_service), text(R.id.txtTargetLocation));
        assertEquals(main.getString(R.string.tip_outside_service), text(R.id.txtMarkerTip));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtStartTravel).getVisibility());
        // The start button stays visible and can be tapped, but the tap shows a toast asking for a
        // correct destination and opens no order.
        click(R.id.txtStartTravel);
        assertEquals("请选择正确的终点地址", latestToast());
        notStarted(CityCarOrderActivity.class);
    }

    /** Each keyword typed into the city list is matched against every city, not the last result. */
    @Test
    public void theCityListFiltersEachKeywordAnew() throws Exception {
        loggedIn("13800000027");
        startLocated();
        click(R.id.txtCityCar);
        click(R.id.txtCurrentLocation);
        SelectionServerSiteActivity cities = open(SelectionServerSiteActivity.class, startedForResult(main).intent);
        RecyclerView list = cities.findViewById(R.id.layoutContent);
        // The full city list must be loaded before typing, or the filter has nothing to work on.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        EditText search = cities.findViewById(R.id.editTarget);
        search.setText("贵阳");
        // "遵义市" can only be found if the second keyword is matched against all cities, because it
        // is not among the results for "贵阳".
        search.setText("遵义");
        tapRow(list, "遵义市");
    }

    @Test
    public void menuAndTopBarEntriesOpenTheirScreens() throws Exception {
        loggedIn("13800000017");
        startLocated();
        // Each pair is a control id and the screen it should open.
        Object[][] entries = {{R.id.txtOrder, OrderActivity.class}, {R.id.txtSetting, SettingActivity.class},
                {R.id.txtUserName, PersonalCenterActivity.class}, {R.id.imgHeadPortrait, PersonalCenterActivity.class},
                {R.id.txtReceipt, ReceiptOrderTypeSelectActivity.class}};
        for (Object[] entry : entries) {
            // The menu is opened again on each pass, because opening a screen closes it.
            click(R.id.imgPersonalCenter);
            assertTrue(main.sideMenu.isOpen);
            click((Integer) entry[0]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) entry[1];
            started(screen);
            assertFalse(main.sideMenu.isOpen);
        }

        click(R.id.imgPersonalCenter);
        click(R.id.txtCustomerService);
        PermissionDialog prompt = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertEquals("允许多彩出行拨打电话吗？", prompt.titleText.getText().toString());
        prompt.findViewById(R.id.txtSure).performClick();
        // The dial intent has no component, so it is read straight from the queue; started would
        // skip it.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());

        click(R.id.imgMessage);
        // Both of these top-bar controls open their screens without the side menu.
        started(MessageActivity.class);
        click(R.id.layout_safe);
        started(AlarmActivity.class);
    }

    @Test
    public void logoutFromTheMenuEndsTheSession() throws Exception {
        loggedIn("13800000018");
        startLocated();
        click(R.id.imgPersonalCenter);
        click(R.id.txtExit);
        // Logging out ends the session while the home screen stays open, showing a toast and the
        // login dialog.
        assertFalse(UserSession.isLoggedIn());
        assertEquals(main.getString(R.string.tip_has_logout), latestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void startLoadsTheServerKeyAndSilentlyLogsTheStoredUserInAgain() throws Exception {
        MUser stored = loggedIn("13800000019");
        // The stored VIP name is changed so the test can see when the gateway's record replaces
        // it.
        stored.setVipName("旧资料");
        UserSession.saveUserInfo(stored);
        startLocated();

        Properties keys = new Properties();
        // The expected public key is read from a test resource.
        keys.load(getClass().getClassLoader().getResourceAsStream("standin-key.properties"));
        waitFor(() -> keys.getProperty("publicKey").equals(MPublicKey.getPublicKeyFromDB()));
        // selfMotionLogin answered with the gateway's record of the user, which replaces the stored one
        waitFor(() -> "普通会员".equals(MUser.getCurrentUserInfo().getVipName()));
        // The silent login keeps the stored token and replaces only the user's details.
        assertEquals(stored.getToken(), MUser.getCurrentToken());
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void anExpiredSessionAtStartAsksForALoginAgain() throws Exception {
        loggedIn("13800000020");
        // StandIn opens a new session for the same user, which makes the stored token stale.
        StandIn.get().session("13800000020", "Passw0rd1");           // logged in on another phone since
        startLocated();
        waitFor(() -> !UserSession.isLoggedIn());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** ErrorRetryFunction posts Integer 10000 (token refused) and 10006 (decryption failed). */
    @Test
    public void tokenEventsReachTheHomeScreen() throws Exception {
        loggedIn("13800000021");
        // Marking the storage prompt as answered makes the device-info prompt the first one after
        // the login.
        AppPrefs.setExternalStorageTipsSaved(true);
        startLocated();
        settle();
        StandIn.get().session("13800000021", "Passw0rd1");           // the session ends elsewhere
        // the device-info prompt after a login: its report is refused (444), and nothing but the
        // Integer event logs the user out
        EventBroadcaster.broadcastLoginSuccess();
        settle();
        PermissionDialog prompt = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.permissions_IMEI_title), prompt.titleText.getText().toString());
        prompt.findViewById(R.id.txtSure).performClick();
        waitFor(() -> !UserSession.isLoggedIn());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());

        // A stale key is stored first so the test can show that event 10006 makes the app fetch
        // the key again.
        MPublicKey.savePublicKey("stale");
        EventBus.getDefault().post(10006);
        waitFor(() -> !"stale".equals(MPublicKey.getPublicKeyFromDB()));
    }

    /** checkVersion: an update dialog only when the gateway's version code is above the installed one. */
    @Test
    public void aNewerVersionOffersTheUpdate() throws Exception {
        loggedIn("13800000022");
        // The device-info prompt is marked as answered and storage is granted, so only the storage
        // prompt appears before the version check.
        AppPrefs.setImeiTipsSaved(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startLocated();

        EventBroadcaster.broadcastLoginSuccess();
        settle();
        PermissionDialog prompt = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.permissions_external_storage_title), prompt.titleText.getText().toString());
        prompt.findViewById(R.id.txtSure).performClick();
        settle();
        // An extra half second gives the version check time to answer, so a missing dialog really
        // means no update.
        Thread.sleep(500);
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);   // same version (1) as installed

        // An installed version code of 0 is below the gateway's 1, so the next check offers the
        // update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        EventBroadcaster.broadcastLoginSuccess();    // prompt saved: straight on
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前版本", ((TextView) update.findViewById(R.id.txtDescribe)).getText().toString());
        update.findViewById(R.id.txtUpdate).performClick();
        settle();
        assertEquals(main.getString(R.string.download_asyn), latestToast());
    }

    /** After a login: the storage prompt, then the device-info prompt, whose yes leads to the
     *  contacts prompt; each yes asks for its runtime permission. */
    @Test
    public void aLoginPromptsBeforeEachRuntimePermission() throws Exception {
        loggedIn("13800000023");
        // The permissions are granted up front so each yes goes straight to its next step without
        // a system dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        startLocated();
        EventBroadcaster.broadcastLoginSuccess();
        settle();
        List<String> prompts = new ArrayList<>();
        // The loop confirms the prompt on top until none is left showing, recording each title in
        // order.
        for (PermissionDialog top; (top = topPrompt()) != null; ) {
            prompts.add(top.titleText.getText().toString());
            top.findViewById(R.id.txtSure).performClick();
            settle();
        }
        assertEquals(Arrays.asList(main.getString(R.string.permissions_external_storage_title),
                main.getString(R.string.permissions_IMEI_title), main.getString(R.string.permissions_contact_title)), prompts);
        assertTrue(AppPrefs.isExternalStorageTipsSaved() && AppPrefs.isImeiTipsSaved());
        assertTrue(AppPrefs.isExternalContactTipsSaved());                   // set once contacts were granted
    }

    /** The permission prompt shown last and still open, or null. */
    static PermissionDialog topPrompt() {
        PermissionDialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // No loop break is used, so the last open prompt in the shown order is the one
            // returned.
            if (dialog instanceof PermissionDialog && dialog.isShowing()) top = (PermissionDialog) dialog;
        }
        return top;
    }

    @Test
    public void networkChangesAreTold() throws Exception {
        startLocated();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set before the broadcast so the receiver reads it.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("正在使用WiFi", latestToast());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("正在使用移动网络请注意流量！", latestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        loggedIn("13800000024");
        startLocated();
        // A second screen is opened so the test can show that exiting finishes every screen and
        // not only the home screen.
        Activity other = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        click(R.id.imgPersonalCenter);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Each back press undoes one thing in turn: first the open menu, then the expanded panel,
        // then a toast, then exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);                          // closes the side menu first
        assertFalse(main.sideMenu.isOpen);
        assertFalse(main.isFinishing());
        SlideScrollLayout panel = main.findViewById(R.id.sliding_layout);
        panel.setState(SlideScrollLayout.State.EXPANDED);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);                          // then collapses the expanded panel
        assertEquals(SlideScrollLayout.State.COLLAPSED, panel.getState());
        assertFalse(main.isFinishing());

        // With nothing left to close, the first plain back press only shows the press-again toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        settle();
        assertEquals(main.getString(R.string.press_again_exit), latestToast());
        assertFalse(main.isFinishing());

        // This press comes straight after the toast, well within two seconds, so the app finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing() && other.isFinishing());           // every screen of the app
    }
}
