/*
 * Runs the passenger home screen: a map with a fixed centre pin, a sliding panel for start, end
 * and time, and three service modes kept in serviceMode (1 network car, 2 intercity, 3 taxi). Each
 * camera stop is reverse-geocoded into the start fields, or in mode 2 into whichever side
 * startSelecting names, and picker screens return sites through onActivityResult. The presenter
 * fetches drivers, service areas, city codes, user data and updates and answers through the
 * ImpHomeMap show methods. submitOrder checks the shared coordinates, where 0 means unset, opens
 * the booking screen and resets the mode. EventBus messages signal location readiness, login,
 * logout and key refresh.
 */
package com.zalronia.colorful_travel.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.RouteSearch;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jaeger.library.StatusBarUtil;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.EventBroadcaster;
import com.zalronia.colorful_travel.manager.LocationManager;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MCityServerCode;
import com.zalronia.colorful_travel.model.MMarshaPoint;
import com.zalronia.colorful_travel.model.MNearbyDriverLocation;
import com.zalronia.colorful_travel.model.MServerArea;
import com.zalronia.colorful_travel.model.MUpdate;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.ImpHomeMap;
import com.zalronia.colorful_travel.service.SystemService;
import com.zalronia.colorful_travel.ui.widget.MainMenu;
import com.zalronia.colorful_travel.ui.widget.dialog.LoginDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.PermissionDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.UpdateDialog;
import com.zalronia.colorful_travel.ui.widget.popup.PickerBuilders;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.colorful_travel.utils.JumpAnimations;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.colorful_travel.utils.net.NetStateChangeReceiver;
import com.zalronia.colorful_travel.utils.net.NetStateListener;
import com.zalronia.lib_common.AppConfig;
import com.zalronia.lib_common.base.ActivityStack;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.http.HttpException;
import com.zalronia.lib_common.sildescrolllayout.SlideScrollLayout;
import com.zalronia.lib_common.sildescrolllayout.SlideScrollView;
import com.zalronia.lib_common.utils.DensityUtils;
import com.zalronia.lib_common.utils.DeviceInfo;
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.utils.MapUtils;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.lib_common.utils.PhoneUtils;
import com.zalronia.lib_common.utils.ScreenUtils;
import com.zalronia.lib_common.utils.ThreadPoolUtils;
import com.zalronia.lib_common.utils.net.NetUtils;
import com.zalronia.lib_common.utils.net.NetworkType;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click, camera, geocode, time-picker, presenter-view and network
 * listener, so every callback reads and writes the same fields below; the route path lets the
 * router library open it by that path.
 */
@Route(path = "/passenger/main")
public class MainActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, OnTimeSelectListener, ImpHomeMap, NetStateListener {

    /**
     * 搜索请求码
     */
    private final int requestCodeStartPoi = 101;
    /**
     * Each picker result returns under one of these codes, and onActivityResult decides from the
     * code alone which fields it fills: StartPoi and EndPoi fill the start, StartPlace and
     * EndPlace fill the end, and the two station codes fill the intercity start and end together
     * with city data.
     */
    private final int requestCodeStartPlace = 102;
    private final int requestCodeStartStation = 103;
    private final int requestCodeEndStation = 104;
    private final int requestCodeEndPoi = 105;
    private final int requestCodeEndPlace = 106;
    private RelativeLayout contentLayout;
    MainMenu sideMenu;
    private ImageView personalCenterImage;
    private ImageView messageImage;
    private TextView titleText;
    private ImageView travelModeImage;
    private TextView networkCarText;
    private TextView taxiCarText;
    private MapView mapView;
    private LinearLayout selectorLayout;
    private TextView rightNowText;
    private RelativeLayout startLayout;
    private TextView startTravelText;        // 开始出行按钮
    private TextView bookText;
    private LinearLayout appointmentsLayout;  //预约时间布局，可隐藏
    private ImageView timeImage;
    private TextView orderTimeText;      //默认选择时间
    private View topDivider;
    private TextView currentLocationText;
    private View divider;
    private TextView targetLocationText;
    private RelativeLayout safeLayout;
    private ScrollView functionScrollView;
    private ImageView startImage;   // 中心标记图
    private ImageView locationImage;
    private TextView cityCarText;
    private TextView markerTipText;
    LinearLayout layoutAddressSelect;

    private SlideScrollLayout slidingLayout;
    private SlideScrollView scrollView;

    /**
     * 公共类
     */
    private AMap mAMap;
    /**
     * Created in initMap with this activity as listener, so every reverse-geocode started in
     * onCameraChangeFinish reports back to onRegeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;
    private PermissionDialog permissionDialog;
    private Handler handler;
    /**
     * Jump animation of the centre pin, built in initData; its listener hides the marker tip while
     * it plays, and onDestroy cancels it.
     */
    private AnimatorSet mAnimatorSet;
    private LoginDialog loginDialog;
    private TimePickerView timePicker;
    /**
     * Created in initData; the permission, message and mode-switch paths all call it, so they need
     * initData to have run first.
     */
    private com.zalronia.colorful_travel.mvp.MainPresenter presenter;

    /**
     * 全局变量
     */
    private int serviceMode; // 1网约车模式，2城际出行模式，3出租车模式
    /**
     * Set once by onLocationReady on the first location_suc message; until then no camera listener
     * is registered, so moving the map does not start reverse geocoding.
     */
    private boolean locationInitialized; //定位初始化完成
    /**
     * True between onResume and onPause; a location_suc message reloads drivers only while it is
     * true.
     */
    private boolean isResumed;//activity isResumed
    /**
     * Start and end coordinates use 0 as not chosen: resetSelection zeroes the end, showServerArea
     * zeroes a side that lies outside the service area, and submitOrder refuses to go on while any
     * of the four is 0.
     */
    private double startLatitude; //纬度
    private double startLongitude;  //经度
    private double endLatitude; //纬度
    private double endLongitude;  //经度
    /**
     * Both addresses are shown in the location fields; most paths store them after
     * removeDistrictNames, and resetSelection clears the end to an empty string.
     */
    private String startAddress; //起始地
    private String endAddress; //终点
    /**
     * Updated from every reverse-geocode result in modes 1 and 3 and sent with the dispatch
     * request; resetSelection leaves it untouched, so it keeps its last value.
     */
    private String adCode;  // 城市行政编码
    /**
     * Booking time in epoch milliseconds, 0 while none is chosen; resetSelection clears it and
     * only onTimeSelect sets it.
     */
    private long departTime;   //出发时间
    /**
     * Intercity values filled from station results or showServerCode; resetSelection nulls them,
     * and submitOrder in mode 2 needs every one of them plus lineId.
     */
    private String startCityId, endCityId, startCityName, endCityName;
    private String lineId;
    /**
     * Time of the last back press that only showed the exit tip; it starts at 0, so the first
     * press always falls outside the 2000 ms window.
     */
    private long lastBackPressTime;

    /**
     * 地图覆盖
     */
    private HashMap<MNearbyDriverLocation, SmoothMoveMarker> networkCarMarkers = new HashMap<>();
    private HashMap<MNearbyDriverLocation, SmoothMoveMarker> taxiMarkers = new HashMap<>();
    /**
     * Tells showServerCode, showServerArea and onRegeocodeSearched whether a result belongs to the
     * start (true) or the end (false); only the station results and resetSelection change it.
     */
    private boolean startSelecting = true;
    /**
     * Baseline for getChangedDrivers; each show method first replaces it with its own mode's
     * marker keys, and getChangedDrivers then stores the new list in it.
     */
    private List<MNearbyDriverLocation> nearbyDrivers = new ArrayList<>();
    /**
     * Polygons drawn for intercity service areas; every path that leaves or reloads them calls
     * remove on each one and then clears the list, so none stay on the map.
     */
    private List<Polygon> serviceAreaPolygons = new ArrayList<>();


    /**
     * With the booking row hidden any time passes, including departTime 0 for ride-now. With it
     * shown the time must be more than 35 × 60 × 1000 = 2,100,000 ms ahead: at 10:00, 10:30 is
     * rejected and 10:36 accepted.
     */
    private boolean isTimeAvailable(long time) {
        return appointmentsLayout.getVisibility() != View.VISIBLE
                || time > System.currentTimeMillis() + 35 * 60 * 1000;
    }

    /**
     * Marks a service tab as active with the normal colour and a 1.1× scale over 80 ms; withLayer
     * keeps the view on a hardware layer only while the animation runs. unhighlightTab undoes
     * both.
     */
    private void highlightTab(TextView tabView) {
        tabView.setTextColor(ContextCompat.getColor(mContext, R.color.colorNormal));
        tabView.setText(tabView.getText());
        ViewCompat.animate(tabView).scaleX(1.1f).scaleY(1.1f).setDuration(80).withLayer().start();
    }

    /**
     * 每次获取新的司机位置后，与上一次的司机位置列表进行比较，
     * 返回已不在新列表中的司机，以便进行移除动画。
     */
    private List<MNearbyDriverLocation> getChangedDrivers(List<MNearbyDriverLocation> drivers) {
        // Returns the drivers of the old baseline that are missing from the new list, whichever
        // list is larger. Every entry of the larger list is counted 1, and each entry of the
        // smaller list becomes 0 if already present, else -1.
        List<MNearbyDriverLocation> changedDrivers = new ArrayList<>();
        Map<MNearbyDriverLocation, Integer> map = new HashMap<>();
        List<MNearbyDriverLocation> listMax;
        List<MNearbyDriverLocation> listMin;
        if (nearbyDrivers.size() > drivers.size()) {
            listMax = nearbyDrivers;
            listMin = drivers;
        } else {
            listMax = drivers;
            listMin = nearbyDrivers;
        }
        // isSenior is true when the new list is at least as long, so the old list was the smaller
        // one and an old-only driver shows up as -1; otherwise the old list filled the map and an
        // old-only driver keeps its 1. Old [A,B,C] and new [B,D] give A=1, B=0, C=1, D=-1 with
        // isSenior false, so A and C are returned.
        boolean isSenior = !(nearbyDrivers.size() > drivers.size());

        for (MNearbyDriverLocation driverLocation : listMax) {
            map.put(driverLocation, 1);
        }
        for (MNearbyDriverLocation driverLocation : listMin) {
            Integer count = map.get(driverLocation);
            map.put(driverLocation, count != null ? 0 : -1);
        }
        Set<Map.Entry<MNearbyDriverLocation, Integer>> entries = map.entrySet();
        Iterator<Map.Entry<MNearbyDriverLocation, Integer>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<MNearbyDriverLocation, Integer> entry = iterator.next();
            // With equal sizes, old [A,B] and new [B,C], the new list fills the map, A gets -1 and
            // is the only result; C keeps 1 and is not reported, since the caller handles new
            // drivers itself. Duplicates in a list collapse into one map entry.
            boolean isChanged = isSenior ? entry.getValue() == -1 : entry.getValue() == 1;
            if (isChanged) {
                changedDrivers.add(entry.getKey());
            }
        }
        // The baseline is replaced on every call. Each show method first reloads it from the
        // markers of its own mode, so each diff compares against that mode's last drivers.
        nearbyDrivers = drivers;
        return changedDrivers;
    }

    private void unhighlightTab(TextView tabView) {
        tabView.setTextColor(ContextCompat.getColor(mContext, R.color.colorMainNormal));
        tabView.setText(tabView.getText());
        ViewCompat.animate(tabView).scaleX(1.0f).scaleY(1.0f).setDuration(80).withLayer().start();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * mapView has to be bound before this runs; it forwards the saved state to the map, sends
     * geocode results to this activity, and starts at zoom 17 with the my-location layer and the
     * built-in zoom buttons off.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);

        //初始化地图
        mAMap = mapView.getMap();
        geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(this);
        mAMap.setMyLocationEnabled(false);
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));   //设置默认放大比例
        mAMap.getUiSettings().setZoomControlsEnabled(false);  //设置地图右下角是否使用地图默认的放大缩小按钮
    }


    /**
     * Measures the address block at its natural size (UNSPECIFIED ignores parent limits), then on
     * a later pass of the message queue collapses the panel to that height minus 10 px and scrolls
     * it to the top. A measured 300 px gives 290; the loose and extra variants differ only in the
     * offset, -40 and +5.
     */
    private void collapsePanelTight() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutAddressSelect.measure(w, h);
        final int height = layoutAddressSelect.getMeasuredHeight();

        layoutAddressSelect.postDelayed(new Runnable() {
            @Override
            public void run() {
                slidingLayout.setPanelHeight(height - 10);
                slidingLayout.setState(SlideScrollLayout.State.COLLAPSED);
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0);
    }

    /**
     * Shows the booking row and top divider, moves the selected background and colour onto the
     * book tab and raises the panel to 270 dp, 50 dp above the ride-now height. It is reached
     * through onClick, including the performClick in switchToRouteMode.
     */
    private void selectAppointmentTab() {
        setPanelHeightLarge();
        bookText.setBackgroundResource(R.drawable.bg_selector_travel_time);
        bookText.setTextColor(ContextCompat.getColor(mContext, R.color.colorNormal));
        bookText.setText(bookText.getText());
        rightNowText.setBackground(null);
        rightNowText.setTextColor(ContextCompat.getColor(mContext, R.color.colorMainNormal));
        rightNowText.setText(rightNowText.getText());
        appointmentsLayout.setVisibility(View.VISIBLE);
        topDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of selectAppointmentTab: hiding the booking row makes isTimeAvailable accept any time
     * and submitOrder send departTime 0 with order type 1, and the panel drops to 220 dp.
     */
    private void selectRightNowTab() {
        setPanelHeightMedium();
        rightNowText.setBackgroundResource(R.drawable.bg_selector_travel_time);
        rightNowText.setTextColor(ContextCompat.getColor(mContext, R.color.colorNormal));
        rightNowText.setText(rightNowText.getText());
        bookText.setBackground(null);
        bookText.setTextColor(ContextCompat.getColor(mContext, R.color.colorMainNormal));
        bookText.setText(bookText.getText());
        appointmentsLayout.setVisibility(View.GONE);
        topDivider.setVisibility(View.GONE);
    }


    /**
     * Called after each picker result, each valid time and an in-area intercity end, so it returns
     * silently while any coordinate is still 0. On success it opens the booking screen for the
     * current mode and then resets that mode.
     */
    private void submitOrder() {
        if (serviceMode == 1) {
            if (startLongitude == 0 || startLatitude == 0 || endLongitude == 0 || endLatitude == 0) {
                return;
            }
            // Modes 1 and 3 also return silently while the booking row is shown without a chosen
            // time; the next check tests the time again, so a time that has since come within 35
            // minutes gets a tip instead.
            if (appointmentsLayout.getVisibility() == View.VISIBLE && departTime == 0) {
                return;
            }
            LogUtils.e("当前选择的时间BusinessType.NET_CAR");

            if (isTimeAvailable(departTime)) {
                LatLonPoint start = new LatLonPoint(startLatitude, startLongitude);
                LatLonPoint end = new LatLonPoint(endLatitude, endLongitude);
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
                // The booking row decides the request: visible sends departTime and order type 3,
                // hidden sends 0 and type 1. switchToNetworkCarMode afterwards clears the
                // selection for the next order.
                PassengerRouter.toNetCarDispatch(appointmentsLayout.getVisibility() == View.VISIBLE ? departTime : 0, fromAndTo, startAddress, endAddress, adCode,
                        appointmentsLayout.getVisibility() == View.VISIBLE ? 3 : 1);
                switchToNetworkCarMode();
            } else {
                showTip(getString(R.string.tip_select_depart_time));
            }
        } else if (serviceMode == 2) {
            // Mode 2 first rejects an address that is empty or shows the outside-service text,
            // which showServerArea and onRegeocodeSearched set when a point lies outside every
            // polygon; the second check also needs both city ids and names and the line id from
            // the end-station result.
            if (TextUtils.isEmpty(startAddress) || currentLocationText.getText().toString().equals(getString(R.string.tip_outside_service)) || TextUtils.isEmpty(endAddress) || targetLocationText.getText().toString().equals(getString(R.string.tip_outside_service))) {
                showTip("请选择正确的终点地址");
                return;
            }
            if (TextUtils.isEmpty(startCityId) || TextUtils.isEmpty(startCityName) || TextUtils.isEmpty(endCityId)
                    || TextUtils.isEmpty(endCityName) || TextUtils.isEmpty(startAddress) || TextUtils.isEmpty(endAddress)
                    || endLongitude == 0 || endLatitude == 0 || startLatitude == 0 || startLongitude == 0 || TextUtils.isEmpty(lineId)) {
                showTip("所选地址有误，请选择正确的地址");
                return;
            }
            LatLonPoint start = new LatLonPoint(startLatitude, startLongitude);
            LatLonPoint end = new LatLonPoint(endLatitude, endLongitude);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
            // The intercity request carries the current time rather than departTime, and
            // switchToRouteMode then reloads the city data and resets the panel.
            PassengerRouter.toCityCar(startCityId, startCityName, startAddress, endCityId, endCityName, endAddress, fromAndTo, lineId, new Date().getTime());
            switchToRouteMode();
        } else if (serviceMode == 3) {
            // Same checks and routing as mode 1, sent to the taxi dispatch screen and followed by
            // a taxi-mode reset.
            if (startLongitude == 0 || startLatitude == 0 || endLongitude == 0 || endLatitude == 0) {
                return;
            }
            if (appointmentsLayout.getVisibility() == View.VISIBLE && departTime == 0) {
                return;
            }
            LogUtils.e("当前选择的时间BusinessType.TAXI_CAR");

            if (isTimeAvailable(departTime)) {
                LatLonPoint start = new LatLonPoint(startLatitude, startLongitude);
                LatLonPoint end = new LatLonPoint(endLatitude, endLongitude);
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
                PassengerRouter.toTaxiCarDispatch(appointmentsLayout.getVisibility() == View.VISIBLE ? departTime : 0, fromAndTo, startAddress, endAddress, adCode,
                        appointmentsLayout.getVisibility() == View.VISIBLE ? 3 : 1);
                switchToTaxiMode();
            } else {
                showTip(getString(R.string.tip_select_depart_time));
            }
        }
    }

    /**
     * Returns the form to its default: start at the stored device location and address, end, time
     * and intercity data cleared, startSelecting back on the start, and the camera centred on the
     * stored location. serviceMode is left as it is, so callers set it themselves.
     */
    private void resetSelection() {
        startSelecting = true;
        departTime = 0;
        startCityId = null;
        endCityId = null;
        startCityName = null;
        endCityName = null;
        lineId = null;
        startLongitude = AppPrefs.getLongitude();
        startLatitude = AppPrefs.getLatitude();
        endLongitude = 0;
        endLatitude = 0;
        startAddress = StringFormatUtils.removeDistrictNames(AppPrefs.getAddress());
        endAddress = "";
        currentLocationText.setText(startAddress);
        targetLocationText.setText("");
        orderTimeText.setText(R.string.choose_time);
        markerTipText.setText(R.string.tip_take_on_car);
        mAMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(AppPrefs.getLatitude(), AppPrefs.getLongitude())));
    }

    /**
     * Called from initView and on every onResume; collapses the panel to the measured address
     * block minus 40 px, the lowest of the three collapse variants.
     */
    private void collapsePanelLoose() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutAddressSelect.measure(w, h);
        final int height = layoutAddressSelect.getMeasuredHeight();

        layoutAddressSelect.postDelayed(new Runnable() {
            @Override
            public void run() {
                slidingLayout.setPanelHeight(height - 40);
                slidingLayout.setState(SlideScrollLayout.State.COLLAPSED);
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0);
    }

    /**
     * Asks only for coarse location; location updates start whether the user grants or denies, and
     * a denial also shows a tip.
     */
    private void requestLocationPermission() {
        AndPermission.with(this).runtime().permission("android.permission.ACCESS_COARSE_LOCATION").onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showTip(getString(R.string.tip_request_location_permission));
                LocationManager.getInstance().startLocation();
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                LocationManager.getInstance().startLocation();
            }
        }).start();
    }

    /**
     * Runs on each login_suc. The device-info explanation dialog appears until the user accepts it
     * once; after that reportDeviceInfo runs directly and the contact check is no longer reached
     * from here. The storage request follows the same flag-then-dialog pattern, independent of the
     * first.
     */
    private void requestPermissions() {
        if (AppPrefs.isImeiTipsSaved()) {
            presenter.reportDeviceInfo(2);//登陆后上报
        } else {
            final PermissionDialog imeiDialog = new PermissionDialog(mContext);
            imeiDialog.setTitle(getString(R.string.permissions_IMEI_title))
                    .setTipContent(getString(R.string.permissions_IMEI_content)).setCallback(new PermissionDialog.PermissionCallback() {
                @Override
                public void onCancelClick(View view) {
                    imeiDialog.dismiss();
                }

                @Override
                public void onSureClick(View view) {
                    presenter.reportDeviceInfo(2);//登陆后上报
                    checkContactPermission();
                    AppPrefs.setImeiTipsSaved(true);
                }
            }).show();
        }
        if (AppPrefs.isExternalStorageTipsSaved()) {
            requestStoragePermission();
        } else {
            // The shared permissionDialog is reused here; each setter replaces the title, text and
            // callback that the location dialog in initData left on it.
            permissionDialog.setTipContent(getString(R.string.permissions_external_storage_content))
                    .setTitle(getString(R.string.permissions_external_storage_title)).setCallback(new PermissionDialog.PermissionCallback() {
                @Override
                public void onCancelClick(View view) {
                    permissionDialog.dismiss();
                }

                @Override
                public void onSureClick(View view) {
                    requestStoragePermission();
                    AppPrefs.setExternalStorageTipsSaved(true);
                }
            }).show();
        }
    }

    /**
     * request storage permission
     */
    private void requestStoragePermission() {
        // A granted storage permission is what starts the update check, whose result arrives in
        // showUpdate; a denial only shows a tip.
        AndPermission.with(this).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE").onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showTip(getString(R.string.tip_request_storage_permission));
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                presenter.checkAppUpdate();
            }
        }).start();
    }

    /**
     * 检查通讯录权限
     */
    private void checkContactPermission() {
        // Same pattern as the storage flow: the explanation dialog appears until it is accepted
        // once, after which the runtime request runs directly.
        if (AppPrefs.isExternalContactTipsSaved()) {
            requestContactPermission();
        } else {
            final PermissionDialog contactDialog = new PermissionDialog(mContext);
            contactDialog.setTipContent(getString(R.string.permissions_contact_content))
                    .setTitle(getString(R.string.permissions_contact_title)).setCallback(new PermissionDialog.PermissionCallback() {
                @Override
                public void onCancelClick(View view) {
                    contactDialog.dismiss();
                }

                @Override
                public void onSureClick(View view) {
                    requestContactPermission();
                    AppPrefs.setContactTipsSaved(true);
                }
            }).show();
        }
    }

    /**
     * 请求通讯录权限
     */
    private void requestContactPermission() {
        // On a grant the same flag is set that the dialog's confirm button sets, so later logins
        // go straight to the runtime request.
        AndPermission.with(this).runtime().permission("android.permission.READ_CONTACTS").onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showTip(getString(R.string.tip_request_contact_permission));
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                AppPrefs.setContactTipsSaved(true);
            }
        }).start();
    }

    /**
     * Runs its body only on the first call; later location_suc messages skip it. It fills the
     * start from the stored location, sets the map's centre point to the middle of the usable
     * screen, registers the camera listener and moves the camera to that location.
     */
    private void onLocationReady() {
        if (!locationInitialized) {
            locationInitialized = true;
            startLongitude = AppPrefs.getLongitude();
            startLatitude = AppPrefs.getLatitude();
            startAddress = StringFormatUtils.removeDistrictNames(AppPrefs.getAddress());
            currentLocationText.setText(startAddress);
            mAMap.setPointToCenter((AppConfig.screenWidth) / 2, ScreenUtils.getUsableScreenHeight(MainActivity.this) / 2);
            // Registering here rather than in initMap keeps camera stops from being
            // reverse-geocoded before any location is known.
            mAMap.setOnCameraChangeListener(this);
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(AppPrefs.getLatitude(), AppPrefs.getLongitude())));
        }
    }

    /**
     * Acts only when notifications are off: confirming opens the system notification settings for
     * this app, with the standard Settings extras on O and later and the app_package and app_uid
     * extras on older versions.
     */
    private void checkNotificationPermission() {
        //判断通知权限是否开启
        boolean isNotificationEnable = NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled();
        if (!isNotificationEnable) {
            final PermissionDialog notifyDialog = new PermissionDialog(mContext);
            notifyDialog.setTitle(getString(R.string.notify_title)).setTipContent(getString(R.string.notify_content)).setCallback(new PermissionDialog.PermissionCallback() {
                @Override
                public void onCancelClick(View view) {
                    notifyDialog.dismiss();
                    showTip("您关闭通知权限，开启该权限会为您更好服务");
                }

                @Override
                public void onSureClick(View view) {
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                    } else {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                    }
                    startActivity(intent);
                }
            }).show();
        }
    }

    /**
     * Chooses the start picker by mode; taxi mode uses requestCodeEndPoi, whose branch in
     * onActivityResult fills the start fields just as requestCodeStartPoi does for mode 1.
     * Intercity opens the station picker with no city passed.
     */
    private void openStartPicker() {
        if (serviceMode == 1) {
            //网约车模式
            PassengerRouter.toSelectSites(self, requestCodeStartPoi);
        } else if (serviceMode == 2) {
            //城际模式
            PassengerRouter.toSelectServerSites(self, requestCodeStartStation, null);
        } else if (serviceMode == 3) {
            //出租车模式
            PassengerRouter.toSelectSites(self, requestCodeEndPoi);
        }
    }

    /**
     * Intercity needs a valid start first, since startCityId is passed to the station picker;
     * without it, or with the start showing the outside-service text, only a tip appears.
     */
    private void openEndPicker() {
        if (serviceMode == 1) {
            //网约车模式
            PassengerRouter.toSelectSites(self, requestCodeStartPlace);
        } else if (serviceMode == 2) {
            //城际模式
            if (startCityId == null || currentLocationText.getText().toString().equals(getString(R.string.tip_outside_service))) {
                showTip(getString(R.string.tip_choose_start_first));
                return;
            }
            PassengerRouter.toSelectServerSites(self, requestCodeEndStation, startCityId);
        } else if (serviceMode == 3) {
            //出租车模式
            PassengerRouter.toSelectSites(self, requestCodeEndPlace);
        }
    }

    /**
     * Intercity variant, called from switchToRouteMode once the selector, booking row and start
     * button are hidden; it collapses to the measured height plus 5 px.
     */
    private void collapsePanelExtra() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutAddressSelect.measure(w, h);
        final int height = layoutAddressSelect.getMeasuredHeight();

        layoutAddressSelect.postDelayed(new Runnable() {
            @Override
            public void run() {
                slidingLayout.setPanelHeight(height + 5);
                slidingLayout.setState(SlideScrollLayout.State.COLLAPSED);
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0);
    }

    /**
     * Sets mode 2 first, so showServerArea, which ignores other modes, accepts the areas loaded
     * later. Car and taxi markers are hidden but kept, polygons are removed and city data is
     * reloaded.
     */
    private void switchToRouteMode() {
        serviceMode = 2;
        Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> networkCarMarkerIterator = networkCarMarkers.entrySet().iterator();
        while (networkCarMarkerIterator.hasNext()) {
            Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = networkCarMarkerIterator.next();
            entry.getValue().getMarker().setVisible(false);
        }
        Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> taxiMarkerIterator = taxiMarkers.entrySet().iterator();
        while (taxiMarkerIterator.hasNext()) {
            Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = taxiMarkerIterator.next();
            entry.getValue().getMarker().setVisible(false);
        }

        for (Polygon polygon : serviceAreaPolygons) {
            polygon.remove();
        }
        serviceAreaPolygons.clear();
        presenter.loadCityServerCode();
        // performClick runs onClick, which calls selectAppointmentTab; the lines below then hide
        // the booking row, selector, divider and start button again, and ride-now is unclickable
        // in this mode.
        rightNowText.setClickable(false);
        bookText.performClick();
        unhighlightTab(networkCarText);
        unhighlightTab(taxiCarText);
        highlightTab(cityCarText);

        appointmentsLayout.setVisibility(View.GONE);
        selectorLayout.setVisibility(View.GONE);
        topDivider.setVisibility(View.GONE);
        startTravelText.setVisibility(View.GONE);
        resetSelection();
        // A positive height is first set to -1 before collapsePanelExtra posts the newly measured
        // height.
        if (slidingLayout.getPanelHeight() > 0) {
            slidingLayout.setPanelHeight(-1);
        }
        collapsePanelExtra();
    }

    /**
     * Unlike the intercity switch, the selection is reset before the mode is set. Network-car
     * markers become visible, taxi markers are hidden, polygons are removed, the ride-now tab is
     * selected and nearby drivers are requested; submitOrder also calls this after a dispatch.
     */
    private void switchToNetworkCarMode() {
        resetSelection();
        serviceMode = 1;
        Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> networkCarMarkerIterator = networkCarMarkers.entrySet().iterator();
        while (networkCarMarkerIterator.hasNext()) {
            Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = networkCarMarkerIterator.next();
            entry.getValue().getMarker().setVisible(true);
        }
        Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> taxiMarkerIterator = taxiMarkers.entrySet().iterator();
        while (taxiMarkerIterator.hasNext()) {
            Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = taxiMarkerIterator.next();
            entry.getValue().getMarker().setVisible(false);
        }

        if (!serviceAreaPolygons.isEmpty()) {
            for (Polygon polygon : serviceAreaPolygons) {
                polygon.remove();
            }
            serviceAreaPolygons.clear();
        }
        rightNowText.setClickable(true);
        // performClick routes through onClick to selectRightNowTab, which hides the booking row
        // and sets 220 dp before collapsePanelTight re-measures the panel.
        rightNowText.performClick();
        unhighlightTab(cityCarText);
        unhighlightTab(taxiCarText);
        highlightTab(networkCarText);
        markerTipText.setText(R.string.tip_take_on_car);
        selectorLayout.setVisibility(View.VISIBLE);
        startTravelText.setVisibility(View.GONE);
        presenter.loadNearbyDrivers();
        collapsePanelTight();
    }

    /**
     * Same steps as switchToNetworkCarMode with the two marker maps swapped, the taxi tab
     * highlighted and nearby taxis requested.
     */
    private void switchToTaxiMode() {
        resetSelection();
        serviceMode = 3;
        Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> networkCarMarkerIterator = networkCarMarkers.entrySet().iterator();
        while (networkCarMarkerIterator.hasNext()) {
            Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = networkCarMarkerIterator.next();
            entry.getValue().getMarker().setVisible(false);
        }
        Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> taxiMarkerIterator = taxiMarkers.entrySet().iterator();
        while (taxiMarkerIterator.hasNext()) {
            Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = taxiMarkerIterator.next();
            entry.getValue().getMarker().setVisible(true);
        }

        if (!serviceAreaPolygons.isEmpty()) {
            for (Polygon polygon : serviceAreaPolygons) {
                polygon.remove();
            }
            serviceAreaPolygons.clear();
        }

        rightNowText.setClickable(true);
        rightNowText.performClick();
        unhighlightTab(cityCarText);
        unhighlightTab(networkCarText);
        highlightTab(taxiCarText);
        markerTipText.setText(R.string.tip_take_on_car);
        selectorLayout.setVisibility(View.VISIBLE);
        startTravelText.setVisibility(View.GONE);
        presenter.loadNearbyTaxis();
        collapsePanelTight();
    }

    @Override
    public void showNearbyDrivers(List<MNearbyDriverLocation> nearbyDrivers) {
        // Presenter callback with the latest network-car positions: polygons go, taxi markers are
        // hidden, vanished drivers fade out, and every listed driver's marker either moves to its
        // new spot or fades in as new.
        if (!serviceAreaPolygons.isEmpty()) {
            for (Polygon polygon : serviceAreaPolygons) {
                polygon.remove();
            }
            serviceAreaPolygons.clear();
        }
        Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> taxiCarMarkerIterator = taxiMarkers.entrySet().iterator();
        while (taxiCarMarkerIterator.hasNext()) {
            Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = taxiCarMarkerIterator.next();
            entry.getValue().getMarker().setVisible(false);
        }

        //移除所有没有出现的司机标签
        this.nearbyDrivers = new ArrayList<>(networkCarMarkers.keySet());
        // The field has just been rebuilt from this mode's own marker keys, so a preceding taxi
        // update cannot become the baseline; the parameter, which shadows the field, is the new
        // list passed in.
        List<MNearbyDriverLocation> changedDrivers = getChangedDrivers(nearbyDrivers);
        // A vanished driver's marker fades over 1000 ms and leaves the map only when the fade
        // ends, while its map entry is removed at once, so later updates never touch the fading
        // marker.
        for (final MNearbyDriverLocation driver : changedDrivers) {
            final SmoothMoveMarker oldMarker = networkCarMarkers.get(driver);
            if (oldMarker != null) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        oldMarker.removeMarker();
                    }
                });
                oldMarker.getMarker().setAnimation(alphaAnimation);
                oldMarker.getMarker().startAnimation();
            }
            networkCarMarkers.remove(driver);
        }

        for (int i = 0; i < nearbyDrivers.size(); i++) {
            MNearbyDriverLocation driverLocation = nearbyDrivers.get(i);
            List<LatLng> points = new ArrayList<>(); //拟合点
            LatLng oldDriverPosition = null;
            SmoothMoveMarker smoothMarker = null;
            boolean newCar = false;
            // A known driver animates from the stored key's position to the new one; the stored
            // key then takes the new coordinates and keeps the old ones as before-values, so the
            // next update starts from here.
            if (networkCarMarkers.containsKey(driverLocation)) {
                newCar = false;
                points = new ArrayList<>();
                smoothMarker = networkCarMarkers.get(driverLocation);
                Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> iterator = networkCarMarkers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = iterator.next();
                    MNearbyDriverLocation oldDriverLocation = entry.getKey();
                    if (oldDriverLocation.equals(driverLocation)) {
                        oldDriverPosition = new LatLng(oldDriverLocation.getLatitude(), oldDriverLocation.getLongitude());
                        points.add(oldDriverPosition);
                        points.add(new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude()));
                        oldDriverLocation.setBeforeLongitude(oldDriverLocation.getLongitude());
                        oldDriverLocation.setBeforeLatitude(oldDriverLocation.getLatitude());
                        oldDriverLocation.setLongitude(driverLocation.getLongitude());
                        oldDriverLocation.setLatitude(driverLocation.getLatitude());
                        break;
                    }
                }
            } else {
                // A new driver gets a marker from the inflated car layout, with the car icon set
                // only in mode 1, and starts from the before-coordinates carried by the incoming
                // object.
                newCar = true;
                smoothMarker = new SmoothMoveMarker(mAMap);
                View carView = View.inflate(this, R.layout.view_car_marker, null);
                if (serviceMode == 1) {
                    ImageView netCarImg = (ImageView) carView.findViewById(R.id.img_car_marker);
                    netCarImg.setImageResource(R.mipmap.ic_car);
                }
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(carView);
                smoothMarker.setDescriptor(descriptor);
                oldDriverPosition = new LatLng(driverLocation.getBeforeLatitude(), driverLocation.getBeforeLongitude());
                points.add(oldDriverPosition);
                points.add(new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude()));
                networkCarMarkers.put(driverLocation, smoothMarker);
            }

            if (smoothMarker != null && oldDriverPosition != null) {
                //实现平滑滑动,矫正
                Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, oldDriverPosition);
                points.set(pair.first, oldDriverPosition);
                smoothMarker.setPoints(points.subList(pair.first, points.size()));
                smoothMarker.setTotalDuration(2);
                smoothMarker.startSmoothMove();
                // A new marker also fades from alpha 0 to 1 over 1000 ms while it moves.
                if (newCar) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(1000);
                    smoothMarker.getMarker().setAnimation(alphaAnimation);
                    smoothMarker.getMarker().startAnimation();
                }
            }
        }
    }


    /**
     * Taxi counterpart of showNearbyDrivers, with the same diff and animation rules applied to
     * taxiMarkers.
     */
    @Override
    public void showNearbyTaxis(List<MNearbyDriverLocation> nearbyDrivers) {
        if (!serviceAreaPolygons.isEmpty()) {
            for (Polygon polygon : serviceAreaPolygons) {
                polygon.remove();
            }
            serviceAreaPolygons.clear();
        }
        // Network-car markers are hidden here, the mirror of showNearbyDrivers hiding taxi
        // markers.
        Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> carMarkerIterator = networkCarMarkers.entrySet().iterator();
        while (carMarkerIterator.hasNext()) {
            Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = carMarkerIterator.next();
            entry.getValue().getMarker().setVisible(false);
        }

        //移除所有没有出现的司机标签
        this.nearbyDrivers = new ArrayList<>(taxiMarkers.keySet());
        List<MNearbyDriverLocation> changedDrivers = getChangedDrivers(nearbyDrivers);
        for (final MNearbyDriverLocation driver : changedDrivers) {
            final SmoothMoveMarker oldMarker = taxiMarkers.get(driver);
            if (oldMarker != null) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        oldMarker.removeMarker();
                    }
                });
                oldMarker.getMarker().setAnimation(alphaAnimation);
                oldMarker.getMarker().startAnimation();
            }
            taxiMarkers.remove(driver);
        }

        for (int i = 0; i < nearbyDrivers.size(); i++) {
            MNearbyDriverLocation driverLocation = nearbyDrivers.get(i);
            List<LatLng> points = new ArrayList<>(); //拟合点
            LatLng oldDriverPosition = null;
            SmoothMoveMarker smoothMarker = null;
            boolean newCar = false;
            if (taxiMarkers.containsKey(driverLocation)) {
                newCar = false;
                points = new ArrayList<>();
                smoothMarker = taxiMarkers.get(driverLocation);
                Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> iterator = taxiMarkers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = iterator.next();
                    MNearbyDriverLocation oldDriverLocation = entry.getKey();
                    if (oldDriverLocation.equals(driverLocation)) {
                        oldDriverPosition = new LatLng(oldDriverLocation.getLatitude(), oldDriverLocation.getLongitude());
                        points.add(oldDriverPosition);
                        points.add(new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude()));
                        oldDriverLocation.setBeforeLongitude(oldDriverLocation.getLongitude());
                        oldDriverLocation.setBeforeLatitude(oldDriverLocation.getLatitude());
                        oldDriverLocation.setLongitude(driverLocation.getLongitude());
                        oldDriverLocation.setLatitude(driverLocation.getLatitude());
                        break;
                    }
                }
            } else {
                newCar = true;
                smoothMarker = new SmoothMoveMarker(mAMap);
                View carView = View.inflate(this, R.layout.view_car_marker, null);
                // The taxi icon is set only in mode 3; in any other mode the layout's default
                // image stays.
                if (serviceMode == 3) {
                    ImageView netCarImg = (ImageView) carView.findViewById(R.id.img_car_marker);
                    netCarImg.setImageResource(R.mipmap.ic_taxi_car);
                }
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(carView);
                smoothMarker.setDescriptor(descriptor);
                oldDriverPosition = new LatLng(driverLocation.getBeforeLatitude(), driverLocation.getBeforeLongitude());
                points.add(oldDriverPosition);
                points.add(new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude()));
                taxiMarkers.put(driverLocation, smoothMarker);
            }

            if (smoothMarker != null && oldDriverPosition != null) {
                //实现平滑滑动
                Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, oldDriverPosition);
                points.set(pair.first, oldDriverPosition);
                smoothMarker.setPoints(points.subList(pair.first, points.size()));
                smoothMarker.setTotalDuration(2);
                smoothMarker.startSmoothMove();
                if (newCar) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(1000);
                    smoothMarker.getMarker().setAnimation(alphaAnimation);
                    smoothMarker.getMarker().startAnimation();
                }
            }
        }
    }

    @Override
    public void showServerCode(MCityServerCode serverCode) {
        //显示城际模式所选站点的城市代码
        if (startSelecting) {
            startCityId = serverCode.getCityId();
            startCityName = serverCode.getCityName();
        } else {
            endCityId = serverCode.getCityId();
            endCityName = serverCode.getCityName();
        }
    }

    @Override
    public void showServerArea(MServerArea serverArea) {
        // Ignored outside intercity mode. Every returned area is drawn and recorded, and the side
        // being chosen is tested against them; contains is only called until one polygon matches,
        // but all polygons are still drawn.
        if (serviceMode != 2) {
            return;
        }
        List<MServerArea.ServiceAreasBean> areas = serverArea.getServiceAreas();
        if (areas != null && areas.size() > 0) {
            //当前选择的起点或终点，用于判断是否在服务区域内
            LatLng point = startSelecting ? new LatLng(startLatitude, startLongitude) : new LatLng(endLatitude, endLongitude);
            boolean flag = false;
            for (int i = 0; i < areas.size(); i++) {
                MServerArea.ServiceAreasBean areasBean = areas.get(i);    //先获取一个区域
                PolygonOptions options = new PolygonOptions();
                options.add(areasBean.getServerAreaPoints());   //添加一个区域的多边形
                options.strokeWidth(2).strokeColor(ContextCompat.getColor(mContext, R.color.colorServerArea))
                        .fillColor(ContextCompat.getColor(mContext, R.color.colorServerArea));
                Polygon polygon = mAMap.addPolygon(options);    // 添加服务区域
                if (!flag) {
                    flag = polygon.contains(point);   //点是否在多边形内，当flag是true的时候不用运算，直接就是true
                }
                serviceAreaPolygons.add(polygon);   //把小区域放入区域列表
            }
            // Inside an area the address text is restored, and for the end this also submits.
            // Outside, that side's coordinates and address are cleared and its text set to the
            // outside-service string, which stops submitOrder and openEndPicker; a null or empty
            // area list changes nothing.
            if (flag) {  //可服务
                markerTipText.setText(R.string.tip_take_on_car);
                if (startSelecting) {
                    currentLocationText.setText(startAddress);
                } else {
                    targetLocationText.setText(endAddress);
                    submitOrder();
                }
            } else {     //不可以服务
                markerTipText.setText(R.string.tip_outside_service);
                if (startSelecting) {
                    startLongitude = 0;
                    startLatitude = 0;
                    startAddress = "";
                    currentLocationText.setText(R.string.tip_outside_service);
                } else {
                    endLongitude = 0;
                    endLatitude = 0;
                    endAddress = "";
                    targetLocationText.setText(R.string.tip_outside_service);
                    startTravelText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showUpdate(MUpdate update) {
        // The dialog takes the forced flag and description; accepting only shows a tip here, and
        // refusing does nothing in this class.
        new UpdateDialog(mContext).setForceUpdate(update.isForcedUpdate()).setDescribe(update.getVersionDescribe()).setOnUpdateListener(new UpdateDialog.OnUpdateListener() {
            @Override
            public void onUpdate() {
                showTip(getString(R.string.download_asyn));
            }

            @Override
            public void onRefuse() {

            }
        }).show();
    }

    @Override
    public void showPublicKeyError(String tip) {
        // Retries loading the public key every 5000 ms for as long as errors keep arriving;
        // onDestroy nulls the handler, which ends the retries.
        if (this.handler != null) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadPublicKey();
                }
            }, 5000);
        }
    }

    @Override
    public void showLoginExpired(String tip) {
        // The dialog and tip appear only when the dialog exists and is not already showing, so
        // repeated expiry messages do not stack.
        if (null != loginDialog && !loginDialog.isShowing()) {
            loginDialog.showDialog();
            showTip(tip);
            LogUtils.e("侧沙哈哈哈哈啊哈哈" + tip);
        }
    }

    @Override
    public void showAreaError(String tip) {
        // The presenter's message is replaced with a fixed string resource.
        showTip(getString(R.string.tip_refresh_user_info_failed));
    }

    @Override
    public void showUserInfoError(String tip) {

    }

    @Override
    public void showUser(MUser data) {
        // The current session token is copied onto the fetched user before it is saved, so the
        // stored record keeps the token; listeners and the side menu then refresh from it.
        data.setToken(MUser.getCurrentToken());
        data.saveInDB();
        EventBroadcaster.broadcastUserInfoUpdated();
        sideMenu.updateUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and a null intent shows the site error tip. Each branch
        // stores the picked place and then either submits (network car and taxi) or loads the
        // city's service area (intercity), where showServerArea decides whether the station is
        // usable.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCodeStartPoi: {
                    if (data != null) {
                        PoiItem poiItem = data.getParcelableExtra("data");
                        startAddress = StringFormatUtils.removeDistrictNames(poiItem.getTitle());
                        currentLocationText.setText(startAddress);
                        startLongitude = poiItem.getLatLonPoint().getLongitude();
                        startLatitude = poiItem.getLatLonPoint().getLatitude();
                        mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(startLatitude, startLongitude)));
                        submitOrder();
                    } else {
                        showTip(getString(R.string.tip_select_site_error));
                    }
                }
                break;


                // Taxi-mode start pick opened by openStartPicker; it fills the start fields just
                // like requestCodeStartPoi.
                case requestCodeEndPoi: {
                    if (data != null) {
                        PoiItem poiItem = data.getParcelableExtra("data");
                        startAddress = StringFormatUtils.removeDistrictNames(poiItem.getTitle());
                        currentLocationText.setText(startAddress);
                        startLongitude = poiItem.getLatLonPoint().getLongitude();
                        startLatitude = poiItem.getLatLonPoint().getLatitude();
                        mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(startLatitude, startLongitude)));
                        submitOrder();
                    } else {
                        showTip(getString(R.string.tip_select_site_error));
                    }
                }
                break;

                case requestCodeStartStation: {
                    if (data != null) {
                        // startSelecting is set first because showServerArea tests this side; old
                        // polygons are removed so only the chosen city's areas are drawn.
                        startSelecting = true;
                        MCityServerCode code = (MCityServerCode) data.getSerializableExtra("cityInfo");
                        MMarshaPoint site = data.getParcelableExtra("data");
                        startCityId = code.getCityId();
                        startCityName = code.getCityName();
                        startAddress = StringFormatUtils.removeDistrictNames(site.getSiteName());
                        currentLocationText.setText(startAddress);
                        startLongitude = site.getLongitude();
                        startLatitude = site.getLatitude();
                        for (int i = 0; i < serviceAreaPolygons.size(); i++) {
                            serviceAreaPolygons.get(i).remove();
                        }
                        serviceAreaPolygons.clear();
                        presenter.loadServerArea(startCityId);
                        mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(startLatitude, startLongitude)));
                    } else {
                        showTip(getString(R.string.tip_select_site_error));
                    }
                }
                break;

                case requestCodeEndStation: {
                    if (data != null) {
                        startSelecting = false;
                        MCityServerCode code = (MCityServerCode) data.getSerializableExtra("cityInfo");
                        MMarshaPoint site = data.getParcelableExtra("data");
                        // Records the line id that submitOrder requires; the end address is stored
                        // as returned, without removeDistrictNames.
                        lineId = code.getLineId(); //获取城际出行的路线 id
                        endCityId = code.getCityId();
                        endCityName = code.getCityName();
                        endAddress = site.getSiteName();
                        targetLocationText.setText(endAddress);
                        endLongitude = site.getLongitude();
                        endLatitude = site.getLatitude();
                        for (int i = 0; i < serviceAreaPolygons.size(); i++) {
                            serviceAreaPolygons.get(i).remove();
                        }
                        serviceAreaPolygons.clear();
                        presenter.loadServerArea(endCityId);
                        mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(endLatitude, endLongitude)));
                    } else {
                        showTip(getString(R.string.tip_select_site_error));
                    }
                }
                break;

                // Mode 1 end pick: the camera stays on the start, and submitOrder runs at once.
                case requestCodeStartPlace: {
                    if (data != null) {
                        PoiItem poiItem = data.getParcelableExtra("data");
                        endAddress = StringFormatUtils.removeDistrictNames(poiItem.getTitle());
                        targetLocationText.setText(endAddress);
                        endLongitude = poiItem.getLatLonPoint().getLongitude();
                        endLatitude = poiItem.getLatLonPoint().getLatitude();
                        submitOrder();
                    } else {
                        showTip(getString(R.string.tip_select_site_error));
                    }
                }
                break;

                // Taxi end pick, handled the same way as the mode 1 end.
                case requestCodeEndPlace: {
                    if (data != null) {
                        PoiItem poiItem = data.getParcelableExtra("data");
                        endAddress = StringFormatUtils.removeDistrictNames(poiItem.getTitle());
                        targetLocationText.setText(endAddress);
                        endLongitude = poiItem.getLatLonPoint().getLongitude();
                        endLatitude = poiItem.getLatLonPoint().getLatitude();
                        submitOrder();
                    } else {
                        showTip(getString(R.string.tip_select_site_error));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //每次停止移动后进行地址反编码
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 10, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        mAnimatorSet.start();
    }

    @Override
    public void onClick(View v) {
        // Mode tabs, time tabs, the start field and the relocate button work without login; every
        // other view first needs a logged-in session, else a tip and the login dialog appear.
        if (v == currentLocationText) {
            openStartPicker();
        } else if (v == rightNowText) {
            selectRightNowTab();
        } else if (v == bookText) {
            selectAppointmentTab();
        } else if (v == locationImage) {
            // Returns to the stored device location at zoom 17, the same level initMap starts
            // with.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppPrefs.getLatitude(), AppPrefs.getLongitude()), 17));
        } else if (v == networkCarText) {
            switchToNetworkCarMode();
        } else if (v == cityCarText) {
            switchToRouteMode();
        } else if (v == taxiCarText) {
            switchToTaxiMode();
        } else {
            if (!UserSession.isLoggedIn()) {
                showTip(getString(R.string.tip_login_first));
                if (!loginDialog.isShowing()) {
                    loginDialog.showDialog();
                }
            } else {
                if (v == targetLocationText) {
                    openEndPicker();
                } else if (v == appointmentsLayout) {
                    if (!timePicker.isShowing()) {
                        timePicker.show();
                    }
                } else if (v == personalCenterImage) {
                    sideMenu.open();
                } else if (v == messageImage) {
                    PassengerRouter.toUserMessage();
                } else if (v == safeLayout) {
                    PassengerRouter.toAlarm();
                } else if (v == startTravelText) {
                    submitOrder();
                }
            }
        }
    }

    /**
     * The handler is nulled so showPublicKeyError cannot post after destruction; mapView.onDestroy
     * is the map's lifecycle hook.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance().release();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mAnimatorSet != null) {
            // Cancelling the jump animator stops its listener from changing markerTipText after
            // destruction.
            mAnimatorSet.cancel();
        }
        ThreadPoolUtils.getInstance().shutdown();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * An open side menu closes, and an expanded or anchored panel collapses. Otherwise the first
     * back press within any 2000 ms window only shows a tip; a second press within 2000 ms clears
     * the activity stack. Each press is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (sideMenu.isOpen) {
                sideMenu.close();
                return true;
            }
            if (slidingLayout != null && (slidingLayout.getState() == SlideScrollLayout.State.EXPANDED || slidingLayout.getState() == SlideScrollLayout.State.ANCHORED)) {
                // Collapsing resets the panel to 220 dp, the ride-now height, whatever mode is
                // active.
                slidingLayout.setPanelHeight(DensityUtils.dp2px(this, 220));
                slidingLayout.setState(SlideScrollLayout.State.COLLAPSED);
                return true;
            }
            long currentMillis = System.currentTimeMillis();
            // Presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms both show the tip, the
            // second starting a new window.
            if (currentMillis - lastBackPressTime > 2000) {
                showTip(getString(R.string.press_again_exit));
                lastBackPressTime = currentMillis;
                return true;
            }
            //关闭所有Activity
            ActivityStack.getInstance().clear();
            super.onBackPressed();
            IntentWrapper.onBackPressed(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity paused for the location_suc check and starts SystemService through
        // the daemon library after clearing its stopped flag; onRestart and initData repeat the
        // same two lines.
        isResumed = false;
        mapView.onPause();
        SystemService.stopped = false;
        DaemonEnv.startServiceMayBind(SystemService.class);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only result code 1000 is handled; anything else leaves all state unchanged. The point
        // comes from the query, the camera centre, not from the returned address.
        if (i == 1000) {
            // Intercity: a point inside any drawn polygon becomes the chosen side's address;
            // outside all of them only the texts change, and the stored coordinates and address
            // keep their previous values. With no polygons drawn every point counts as outside.
            if (serviceMode == 2) {
                LatLng point = new LatLng(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
                for (int i1 = 0; i1 < serviceAreaPolygons.size(); i1++) {
                    if (serviceAreaPolygons.get(i1).contains(point)) {
                        if (startSelecting) {
                            startLongitude = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
                            startLatitude = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
                            startAddress = StringFormatUtils.removeDistrictNames(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            currentLocationText.setText(startAddress);
                        } else {
                            endLongitude = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
                            endLatitude = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
                            endAddress = StringFormatUtils.removeDistrictNames(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            targetLocationText.setText(endAddress);
                        }
                        markerTipText.setText(R.string.tip_take_on_car);
                        return;
                    }
                }
                if (startSelecting) {
                    currentLocationText.setText(getString(R.string.tip_outside_service));
                } else {
                    startTravelText.setVisibility(View.VISIBLE);
                    targetLocationText.setText(getString(R.string.tip_outside_service));
                }
                markerTipText.setText(R.string.tip_outside_service);
                return;
            }
            // Network car: each stop becomes the new start, updates the area code and requests
            // drivers. Markers are shown only when the start is under 2000 from the stored device
            // location, in MapUtils.calculateDistance's unit: 1999 shows them, 2000 hides them.
            if (serviceMode == 1) {
                adCode = regeocodeResult.getRegeocodeAddress().getAdCode();
                startLongitude = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
                startLatitude = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
                startAddress = StringFormatUtils.removeDistrictNames(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                currentLocationText.setText(startAddress);
                presenter.loadNearbyDrivers(); //发出请求更新司机位置

                LatLng myCenter = new LatLng(AppPrefs.getLatitude(), AppPrefs.getLongitude());
                LatLng ptCenter = new LatLng(startLatitude, startLongitude);
                if (MapUtils.calculateDistance(myCenter, ptCenter) >= 2000) {
                    Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> carMarkerIterator = networkCarMarkers.entrySet().iterator();
                    while (carMarkerIterator.hasNext()) {
                        Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = carMarkerIterator.next();
                        entry.getValue().getMarker().setVisible(false);
                    }
                } else {
                    Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> carMarkerIterator = networkCarMarkers.entrySet().iterator();
                    while (carMarkerIterator.hasNext()) {
                        Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = carMarkerIterator.next();
                        entry.getValue().getMarker().setVisible(true);
                    }
                }
                return;
            }
            // Taxi mode repeats the mode 1 steps with taxi markers and a taxi request.
            if (serviceMode == 3) {
                adCode = regeocodeResult.getRegeocodeAddress().getAdCode();
                startLongitude = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
                startLatitude = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
                startAddress = StringFormatUtils.removeDistrictNames(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                currentLocationText.setText(startAddress);
                presenter.loadNearbyTaxis(); //发出请求更新出租车位置

                LatLng myCenter = new LatLng(AppPrefs.getLatitude(), AppPrefs.getLongitude());
                LatLng ptCenter = new LatLng(startLatitude, startLongitude);
                if (MapUtils.calculateDistance(myCenter, ptCenter) >= 2000) {
                    Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> taxiCarMarkerIterator = taxiMarkers.entrySet().iterator();
                    while (taxiCarMarkerIterator.hasNext()) {
                        Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = taxiCarMarkerIterator.next();
                        entry.getValue().getMarker().setVisible(false);
                    }
                } else {
                    Iterator<Map.Entry<MNearbyDriverLocation, SmoothMoveMarker>> taxiCarMarkerIterator = taxiMarkers.entrySet().iterator();
                    while (taxiCarMarkerIterator.hasNext()) {
                        Map.Entry<MNearbyDriverLocation, SmoothMoveMarker> entry = taxiCarMarkerIterator.next();
                        entry.getValue().getMarker().setVisible(true);
                    }
                }
                return;
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts SystemService whenever the activity comes back from stopped, with the same
        // stopped flag reset as onPause.
        SystemService.stopped = false;
        DaemonEnv.startServiceMayBind(SystemService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-collapses the panel to its loose height on every return and subscribes to network
        // changes; the listener is removed in onStop, not onPause.
        isResumed = true;
        //在activity执行onResume时mMapView.onResume())
        mapView.onResume();
        collapsePanelLoose();
        NetStateChangeReceiver.addListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map view saves its own state into the same bundle that initMap later passes to
        // mapView.onCreate.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unsubscribing here pairs with the subscription in onResume, so no network tips appear
        // while the activity is stopped.
        NetStateChangeReceiver.removeListener(this);
    }

    /**
     * Rejected times leave departTime unchanged. Network-car and taxi modes submit right after a
     * valid time.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        if (isTimeAvailable(date.getTime())) {
            departTime = date.getTime();
            orderTimeText.setText(com.zalronia.colorful_travel.utils.DateUtils.formatDateTimeMinutesOf(date));
            // In intercity mode the time is only stored, since submitOrder in mode 2 sends the
            // current time instead.
            if (serviceMode == 1 || serviceMode == 3) {
                submitOrder();
            }
        } else {
            showTip(getString(R.string.tip_select_depart_time));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts in network-car mode and builds the shared helpers: permission dialog, handler for
        // key retries, time picker, login dialog, jump animator and presenter. It then checks
        // notifications, warns about a proxy, asks for location and starts SystemService.
        serviceMode = 1;
        setSwipeBackEnabled(false);// 不允许右滑finish掉Activity
        if (AppConfig.SDK_VERSION >= 23) {   //設置状态栏
            StatusBarUtil.setTransparent(this);
        }
        initMap(savedInstanceState);

        permissionDialog = new PermissionDialog(mContext);
        handler = new Handler();
        timePicker = PickerBuilders.buildTimePicker(mContext, this);
        loginDialog = new LoginDialog(this);
        loginDialog.setActivity(this);
        mAnimatorSet = JumpAnimations.createJumpAnimator(startImage);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                markerTipText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                markerTipText.setVisibility(View.VISIBLE);
            }
        });
        presenter = new com.zalronia.colorful_travel.mvp.MainPresenter(this);
        // The public key is requested before anything else the presenter loads; showPublicKeyError
        // keeps retrying it if that fails.
        presenter.loadPublicKey(); //需要即时拿到，以便使用
        checkNotificationPermission();


        //检查是否使用网络代理
        if (NetUtils.isProxyEnabled(mContext)) {
            showTip("正在使用网络代理，请注意安全！");
        }

        // 请求定位权限
        if (AppPrefs.isLocationTipsEnabled()) {
            requestLocationPermission();
        } else {
            permissionDialog.setTitle(getString(R.string.permissions_location_title)).setTipContent(getString(R.string.permissions_location_content)).setCallback(new PermissionDialog.PermissionCallback() {
                @Override
                public void onCancelClick(View view) {
                    permissionDialog.dismiss();

                }

                @Override
                public void onSureClick(View view) {
                    requestLocationPermission();
                    AppPrefs.setLocationTipsEnabled(true);
                }
            }).show();
        }
        SystemService.stopped = false;
        DaemonEnv.startServiceMayBind(SystemService.class);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {
        // Actions from the app's event bus, delivered on the main thread. location_suc initialises
        // the map once and refreshes drivers only when resumed in mode 1; login_suc starts the
        // permission chain; logout shows the login dialog if it is hidden.
        super.receiverMessage(intent);
        String action = intent.getAction();
        // 这里切换对应的功能
        if (action != null) {
            switch (action) {
                case "refresh_user_info":
                    presenter.loadUserInfo();
                    break;

                case "location_suc":
                    onLocationReady();
                    if (isResumed && serviceMode == 1) {
                        presenter.loadNearbyDrivers();
                    }
                    break;

                case "resetpublickey":
                    presenter.loadPublicKey();
                    break;

                case "login_suc":
                    requestPermissions();
                    break;

                case "logout":
                    if (!loginDialog.isShowing()) {
                        loginDialog.showDialog();
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverSocketMessage(Intent intent) {
        // Actions are parsed as integers and anything non-numeric is ignored; only 444 is handled,
        // by showing the login dialog if it is hidden.
        String action = intent.getAction();
        if (action == null) return;
        int what;
        try {
            what = Integer.parseInt(action);
        } catch (Exception e) {
            return;
        }
        switch (what) {
            case 444:
                if (!loginDialog.isShowing()) {
                    loginDialog.showDialog();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tokenInvalid(Integer code) {
        // Error codes posted on the bus: the token error logs the session out and the public-key
        // error resets the key; the two checks run independently.
        LogUtils.e("收到失败消息" + code);
        if (code == HttpException.ERROR_TOKEN) {
            UserSession.logout();
        }
        if (code == HttpException.ERROR_PUBLICKEY) {
            LogUtils.e("收到解密失败消息，重新获取公钥");
            UserSession.resetPublicKey();
        }
    }

    // ---------------------回调接口实现------------------
    @Override
    public String getPassengerId() {
        //登陆id
        if (MUser.getCurrentUserInfo() != null) {
            // Null when no user is stored; otherwise the passenger id as text.
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        } else {
            return null;
        }
    }

    @Override
    public String getOrderId() {
        return null;
    }

    @Override
    public double getStartLongitude() {
        return startLongitude;
    }

    @Override
    public double getStartLatitude() {
        return startLatitude;
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }


    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public String getReportUserId() {
        // Builds the same id text without the null branch of getPassengerId, so it needs a stored
        // user.
        return "" + MUser.getCurrentUserInfo().getPassengerId();
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(DeviceInfo.getVersionCode(mContext));
    }

    @Override
    public String getAddressCode() {
        return AppPrefs.getAddressCode();
    }

    @Override
    public int getUserType() {
        // Fixed value 1 handed to the presenter; getDeviceType returns the same constant.
        return 1;
    }

    @Override
    public String getDeviceSystemModel() {
        return DeviceInfo.getSystemModel();
    }

    @Override
    public String getDeviceVersion() {
        return DeviceInfo.getSystemVersion();
    }

    @Override
    public String getDeviceBrand() {
        return DeviceInfo.getDeviceBrand();
    }

    @Override
    public String getIpAddress() {
        return NetUtils.getIpAddress();
    }

    @Override
    public String getImei() {
        return PhoneUtils.getImei(mContext);
    }

    @Override
    public String getImsi() {
        return PhoneUtils.getImsi(mContext);
    }

    @Override
    public int getDeviceType() {
        return 1;
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        // Compares the type's string form: Wi-Fi and 2G/3G/4G each show their own tip, and any
        // other type returns without one.
        String tip = null;
        if (networkType.toString().equals("WiFi")) {
            tip = "正在使用WiFi";
        } else if (networkType.toString().equals("4G") || networkType.toString().equals("3G") || networkType.toString().equals("2G")) {
            tip = "正在使用移动网络请注意流量！";
        } else {
            return;
        }
        showTip(tip);
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main3;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Binds the views, sends every listed click to onClick, marks network car active and sets
        // up the panel; collapsePanelLoose here measures the address block before the first frame.
        contentLayout = (RelativeLayout) findViewById(R.id.layoutContent);
        personalCenterImage = (ImageView) findViewById(R.id.imgPersonalCenter);
        messageImage = (ImageView) findViewById(R.id.imgMessage);
        titleText = (TextView) findViewById(R.id.txtTitle);
        travelModeImage = (ImageView) findViewById(R.id.imgTravelMode);
        networkCarText = (TextView) findViewById(R.id.txtNetworkCar);
        taxiCarText = (TextView) findViewById(R.id.txtTaxiCar);
        mapView = (MapView) findViewById(R.id.mapView);
        selectorLayout = (LinearLayout) findViewById(R.id.layoutSelector);
        rightNowText = (TextView) findViewById(R.id.txtRightNows);
        startTravelText = (TextView) findViewById(R.id.txtStartTravel);
        bookText = (TextView) findViewById(R.id.txtBooks);
        appointmentsLayout = (LinearLayout) findViewById(R.id.layoutAppointments);
        timeImage = (ImageView) findViewById(R.id.imgTime);
        orderTimeText = (TextView) findViewById(R.id.txtOrderTime);
        topDivider = findViewById(R.id.dividerTops);
        currentLocationText = (TextView) findViewById(R.id.txtCurrentLocation);
        divider = findViewById(R.id.divider);
        targetLocationText = (TextView) findViewById(R.id.txtTargetLocation);
        functionScrollView = (ScrollView) findViewById(R.id.layoutFunction);
        safeLayout = (RelativeLayout) findViewById(R.id.layout_safe);
        startImage = (ImageView) findViewById(R.id.imgStart);
        locationImage = (ImageView) findViewById(R.id.imgLocation);
        startLayout = (RelativeLayout) findViewById(R.id.layoutStart);
        cityCarText = (TextView) findViewById(R.id.txtCityCar);
        markerTipText = (TextView) findViewById(R.id.txtMarkerTip);
        layoutAddressSelect = (LinearLayout) findViewById(R.id.layout_address_select);
        slidingLayout = (SlideScrollLayout) findViewById(R.id.sliding_layout);
        scrollView = (SlideScrollView) findViewById(R.id.scroll);
        sideMenu = new MainMenu(this, (ViewGroup) findViewById(R.id.viewgroup));

        currentLocationText.setSelected(true);
        personalCenterImage.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        currentLocationText.setOnClickListener(this);
        targetLocationText.setOnClickListener(this);
        rightNowText.setOnClickListener(this);
        bookText.setOnClickListener(this);
        safeLayout.setOnClickListener(this);
        networkCarText.setOnClickListener(this);
        taxiCarText.setOnClickListener(this);
        appointmentsLayout.setOnClickListener(this);
        locationImage.setOnClickListener(this);
        cityCarText.setOnClickListener(this);
        startTravelText.setOnClickListener(this);

        highlightTab(networkCarText);

        // While a finger is down on the map the panel's scroll view is locked so a drag moves the
        // map; returning false lets the map still handle the touch.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollView.setScrollEnabled(false);
                        break;

                    case MotionEvent.ACTION_UP:
                        scrollView.setScrollEnabled(true);
                        break;
                }
                return false;
            }
        });
        collapsePanelLoose();
//       底部上滑面板
        slidingLayout.addPanelSlideListener(new SlideScrollLayout.PanelSlideListener() {
            @Override
            public void onPanelOffsetChanged(float offset) {
                // The panel content scrolls only while the panel is fully expanded; reaching
                // offset 0 also locks it.
                if (offset == 0.0f) {
                    scrollView.setScrollEnabled(false);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlideScrollLayout.State previousState, SlideScrollLayout.State newState) {
                scrollView.setScrollEnabled(newState == SlideScrollLayout.State.EXPANDED);
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }
        });


        // Tapping the faded area moves the panel to its anchored state.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingLayout.setState(SlideScrollLayout.State.ANCHORED);
            }
        });

    }


    public void setPanelHeightLarge() {
        // 270 dp, converted for the screen density, used while the booking row is shown.
        slidingLayout.setPanelHeight(DensityUtils.dp2px(MainActivity.this, 270));
        slidingLayout.setState(SlideScrollLayout.State.COLLAPSED);
    }

    public void setPanelHeightMedium() {
        // 220 dp, the ride-now height and the height onKeyDown collapses to.
        slidingLayout.setPanelHeight(DensityUtils.dp2px(MainActivity.this, 220));
        slidingLayout.setState(SlideScrollLayout.State.COLLAPSED);
    }


}
