/*
 * Shows one order on a map and moves its screen through the order's states. The presenter fetches
 * the order, driver and price and hands them back through showDriverAndPrice, whose switch on the
 * order state picks one of the show*State methods, draws a marker set and may start route
 * planning. Socket events reach receiverSocketMessage as Intents whose action is a numeric code;
 * they trigger reloads, fare text updates and driver positions, which are fed to the AMap
 * navigation engine as external GPS. Payment goes through PayCenter or the PayResultReceiver
 * broadcast, and a successful payment then reloads the order every second until showEvaluateState
 * stops the polling. State shared across these paths: the one-shot flags firstRoute, firstLocate
 * and firstState, and the MarkerOptions fields, which work as "already drawn" guards.
 */
package com.zalronia.colorful_travel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.services.core.PoiItem;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.google.gson.Gson;
import com.zalronia.colorful_travel.CTApplication;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.api.SocketOrderMessages;
import com.zalronia.colorful_travel.manager.ChatManager;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.ChangeOrderAndPrice;
import com.zalronia.colorful_travel.model.LocationModel;
import com.zalronia.colorful_travel.model.MCancelOrder;
import com.zalronia.colorful_travel.model.MCoupon;
import com.zalronia.colorful_travel.model.MDriver;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MMessageInfo;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.model.MPrice;
import com.zalronia.colorful_travel.model.MTag;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.model.OrderPriceDetail;
import com.zalronia.colorful_travel.model.OrderStatus;
import com.zalronia.colorful_travel.mvp.OrderPresenter2;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderConfirm;
import com.zalronia.colorful_travel.pay.payutils.PayCallback;
import com.zalronia.colorful_travel.pay.payutils.PayCenter;
import com.zalronia.colorful_travel.pay.alipay.PayResult;
import com.zalronia.colorful_travel.service.SystemService;
import com.zalronia.colorful_travel.ui.chat.ChatPassengerActivity;
import com.zalronia.colorful_travel.ui.map.CarOverlay;
import com.zalronia.colorful_travel.ui.map.MapUtil;
import com.zalronia.colorful_travel.ui.widget.BottomDialogPhotoFragment;
import com.zalronia.colorful_travel.ui.widget.XLoadingDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.BaseDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
import com.zalronia.colorful_travel.ui.widget.popup.DriverPayPopup;
import com.zalronia.colorful_travel.ui.widget.popup.PickerBuilders;
import com.zalronia.colorful_travel.utils.BigDecimalUtils;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.colorful_travel.utils.TextFormatUtils;
import com.zalronia.colorful_travel.utils.holder.DriverInfoHolder;
import com.zalronia.colorful_travel.utils.holder.EvaluateHolder;
import com.zalronia.colorful_travel.utils.holder.EvaluateResultHolder;
import com.zalronia.colorful_travel.utils.holder.PriceHolder;
import com.zalronia.colorful_travel.utils.holder.WaitingDriverHolder;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.tcp.ReceiveData;
import com.zalronia.lib_common.tcp.SocketClient;
import com.zalronia.lib_common.utils.DeviceInfo;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.lib_common.utils.image.ImageLoader;
import com.zalronia.lib_common.view.DebouncedClickListener;
import com.willy.ratingbar.BaseRatingBar;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this ARouter path so it can be opened by path; start() opens it directly with
 * an orderId extra instead.
 */
@Route(path = "/passenger/business/net_car_detail")
public class NetCarOrderDetailActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener,
        ImpOrderConfirm, PayCallback {
    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;

    private LinearLayout infoLayout;
    private TextView notifyAddText;
    private TextView notifyArrText;
    private TextView notifyText;
    private RelativeLayout priceLayout;
    private TextView payText;
    private CardView orderDetailCard;
    private CardView waitingCard;
    private CardView titleCard;

    private RelativeLayout driverInfoLayout;
    private RelativeLayout evaluateLayout;
    private RelativeLayout evaluateResultLayout;

    /**
     * Coupons from the last showCoupons call; only their count is passed on, to the pay popup in
     * showPayDialog.
     */
    private List<MCoupon> coupons;
    private int couponCount;
    /**
     * Reused buffer that showRoutePoints clears and refills before drawing the trip polyline.
     */
    List<LatLng> routePoints = new ArrayList<>();

    /**
     * Created in showPayDialog; showPaySuccess dismisses it and the coupon branch of
     * onActivityResult updates its price and label.
     */
    private DriverPayPopup priceDialog;
    private TipDialog tipDialog;

    OrderPresenter2 presenter;

    /**
     * Starts in initData as a stub that holds only the orderId, and is replaced by the server copy
     * on every showDriverAndPrice.
     */
    MOrderDetail order;
    private MDriverAndOrderAndPrice orderInfo;
    MPrice price;
    MDriver driver;
    /**
     * Last driver position parsed from a socket 1013 message.
     */
    private LocationModel driverLocation;
    private long unusedTime=0;

    private AMap mAMap;

    CarOverlay mapHelper;
    private Polyline routeLine = null;
    protected TextureMapView mapView;

    /**
     * Endpoints of the most recent route request; startNavi is also the origin used for the car
     * bearing in onCalculateRouteSuccess.
     */
    protected NaviLatLng endNavi = null;
    protected NaviLatLng startNavi = null;

    /**
     * Lists passed to calculateDriveRoute. Only replanRoute clears them; the other route requests
     * append to what is already there.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
    /**
     * Only read in this class, so every route request is sent with an empty waypoint list.
     */
    protected List<NaviLatLng> wayPoints = new ArrayList<>();

    /**
     * Null means no coupon is selected; the presenter reads it through getCouponId.
     */
    String couponId=null;
    /**
     * Set from the pay popup's choice; startPayment maps 1 to ALI_PAY and 2 to WX_PAY, and does
     * nothing for any other value.
     */
    int payType=1;
    private OrderDetailDialog detailDialog;
    private OrderPriceDetail priceDetail;

    PriceHolder priceHolder;
    EvaluateHolder evaluateHolder;
    EvaluateResultHolder evaluateResultHolder;
    DriverInfoHolder driverInfoHolder;
    WaitingDriverHolder waitingHolder;

    /**
     * MarkerOptions fields like these double as guards: non-null means the matching marker has
     * already been added to the map.
     */
    private MarkerOptions startOnMarker;
    private MarkerOptions endOnMarker;

    /**
     * Written by the evaluation rating bar listener and truncated to an int in getEvaluateScore,
     * so an untouched bar reports 1.
     */
    float rating=1.0f;//评分
    /**
     * Destination picked in the site picker, stored in onActivityResult and read by the presenter
     * through the getDestination* getters.
     */
    private double destLongitude;
    private double destLatitude;
    private String destTitle;
    /**
     * Request code for the site picker; onActivityResult matches on it.
     */
    private final int requestCodeSite=101;
    /**
     * Set true on the first successful route calculation; driver positions are forwarded to the
     * navigation engine only after that.
     */
    private boolean naviStarted=false;
    private boolean firstLoad=true;
    /**
     * Process-wide engine from AMapNavi.getInstance; initMap registers this activity as its
     * listener and onDestroy removes it.
     */
    protected com.amap.api.navi.AMapNavi naviManager;
    /**
     * Route overlay, created once on the first successful calculation and reused for later paths.
     */
    com.amap.api.navi.view.RouteOverLay naviRouteView;

    /**
     * Marker guards for the accepted state; showDriverAndPrice nulls them before each redraw.
     */
    MarkerOptions startMarker;
    MarkerOptions endMarker;
    private MarkerOptions startFailMarker;
    MarkerOptions restartStartMarker;
    MarkerOptions restartEndMarker;
    private MarkerOptions endFailMarker;


    /**
     * Plans a route from the driver's reported position to the pickup point, but only while the
     * order is in STATUS_RECEIVED; called once, on the first 1013 location message.
     */
    private void routeFromDriverToStart(LocationModel location){
        if(order.getOrderState()==OrderStatus.STATUS_RECEIVED){
            startNavi=new NaviLatLng(location.getLatitude(),location.getLongitude());

            endNavi=new NaviLatLng(order.getStartLatitude(),order.getStartLongitude());
            startPoints.add(startNavi);
            endPoints.add(endNavi);
            // The result arrives asynchronously in onCalculateRouteSuccess, which draws the path
            // and starts guidance.
            naviManager.calculateDriveRoute(startPoints,endPoints,wayPoints,2);
        }

    }
    /**
     * Adds the pickup and destination markers for the accepted state, each at most once while its
     * guard field is non-null.
     */
    private void addStartEndMarkers(MOrderDetail order2){
        LatLng startPoint=new LatLng(order2.getStartLatitude(),order2.getStartLongitude());
        LatLng endPoint=new LatLng(order2.getEndLatitude(),order2.getEndLongitude());


        // The caller in showDriverAndPrice nulls startMarker and endMarker after clearTextMarkers
        // has removed them, so this block runs again and redraws them.
        if(startMarker==null){
            // Each marker icon is a small inflated view with the start or end image, turned into a
            // bitmap by BitmapDescriptorFactory.fromView.
            View view = View.inflate(this, R.layout.view_car_marker, null);
            ImageView im= (ImageView)view.findViewById(R.id.img_car_marker);
            im.setImageResource(R.mipmap.amap_start);

            startMarker=new MarkerOptions();
            startMarker.position(startPoint);
            startMarker.icon(BitmapDescriptorFactory.fromView(view));
            Marker sign=   mAMap.addMarker(startMarker);
            // A String tag on a marker is what makes clearTextMarkers remove it later.
            sign.setObject("markerOption_start");
        }
        if(endMarker==null){
            View view = View.inflate(this, R.layout.view_car_marker, null);
            ImageView im= (ImageView)view.findViewById(R.id.img_car_marker);
            im.setImageResource(R.mipmap.amap_end);

            endMarker=new MarkerOptions();
            endMarker.position(endPoint);
            endMarker.icon(BitmapDescriptorFactory.fromView(view));
            Marker sign=   mAMap.addMarker(endMarker);
            sign.setObject("markerOption_end");
        }




    }



    /**
     * Converts a driver position from the socket into an android.location.Location and hands it to
     * the navigation engine as external GPS.
     */
    private  void sendNaviLocation(LocationModel location){
        Location naviLocation=new Location("GCJ-02");

        naviLocation.setLongitude(location.getLongitude());
        naviLocation.setLatitude(location.getLatitude());
        naviLocation.setSpeed(location.getSpeed());
        naviLocation.setAccuracy(location.getAccuracy());
        // The model's direction becomes the bearing, and its positionTime becomes the fix time.
        naviLocation.setBearing(location.getDirection());
        naviLocation.setTime(location.getPositionTime());

        // This has effect because initMap turned on setIsUseExtraGPSData; receiverSocketMessage
        // calls it only after naviStarted is true.
        naviManager.setExtraGPSData(2, naviLocation);

    }

    /**
     * Marker set for a trip whose route is recalculated in updateDriverAndPrice; tagged markers
     * are cleared first, then the restart markers are added once each while their fields stay
     * non-null.
     */
    private void addRestartMarkers(MOrderDetail order2){
        clearTextMarkers();
        LatLng startPoint=new LatLng(order2.getStartLatitude(),order2.getStartLongitude());
        LatLng endPoint=new LatLng(order2.getEndLatitude(),order2.getEndLongitude());
        if(restartStartMarker==null){
            View view = View.inflate(this, R.layout.view_car_marker, null);
            ImageView im= (ImageView)view.findViewById(R.id.img_car_marker);
            im.setImageResource(R.mipmap.amap_start);

            restartStartMarker=new MarkerOptions();
            restartStartMarker.position(startPoint);
            restartStartMarker.icon(BitmapDescriptorFactory.fromView(view));
            Marker sign=   mAMap.addMarker(restartStartMarker);
            // The "_again" tags make these removable by clearTextMarkers like the other tagged
            // sets.
            sign.setObject("markerOption_start_again");
        }
        if(restartEndMarker==null){
            View view = View.inflate(this, R.layout.view_car_marker, null);
            ImageView im= (ImageView)view.findViewById(R.id.img_car_marker);
            im.setImageResource(R.mipmap.amap_end);

            restartEndMarker=new MarkerOptions();
            restartEndMarker.position(endPoint);
            restartEndMarker.icon(BitmapDescriptorFactory.fromView(view));
            Marker sign=   mAMap.addMarker(restartEndMarker);
            sign.setObject("markerOption_end_again");
        }




    }
    /**
     * Returns true when any installed package has the name in the literal; it scans the full
     * installed-package list and returns false if that list is null.
     */
    private boolean isWeChatInstalled(Context context) {

        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Pickup and destination markers shown for failed or cancelled orders; they are added only
     * while their option fields are still null.
     */
    private void addFailMarkers(LatLng startPoint,LatLng endPoint){

        if(startFailMarker==null){
            View view = View.inflate(this, R.layout.view_car_marker, null);
            ImageView im= (ImageView)view.findViewById(R.id.img_car_marker);
            im.setImageResource(R.mipmap.amap_start);

            startFailMarker=new MarkerOptions();
            startFailMarker.position(startPoint);
            startFailMarker.icon(BitmapDescriptorFactory.fromView(view));
            Marker sign=   mAMap.addMarker(startFailMarker);
            sign.setObject("markerOption_start_fail");
        }
        if(endFailMarker==null){
            View view = View.inflate(this, R.layout.view_car_marker, null);
            ImageView im= (ImageView)view.findViewById(R.id.img_car_marker);
            im.setImageResource(R.mipmap.amap_end);

            endFailMarker=new MarkerOptions();
            endFailMarker.position(endPoint);
            endFailMarker.icon(BitmapDescriptorFactory.fromView(view));
            Marker sign=   mAMap.addMarker(endFailMarker);
            sign.setObject("markerOption_end_fail");
        }
    }

    /**
     * Sends a cancel request over the socket with the order id, the chosen reason id and the
     * passenger's id and phone; no reply is awaited here.
     */
    private void cancelOrder(int reasonId) {
        MUser user = MUser.getCurrentUserInfo();
        if (user != null) {
            MCancelOrder cancelOrder = new MCancelOrder();
            cancelOrder.setOrderId(order.getOrderId());
            cancelOrder.setCancelReasonID(reasonId);
            cancelOrder.setPassengerId(String.valueOf(user.getPassengerId()));
            cancelOrder.setPassengerPhone(user.getPassengerPhone());
            // The outcome is not handled in this method; socket code 1006 in receiverSocketMessage
            // reloads the order and shows a tip.
            SocketClient.getInstance().send(SocketOrderMessages.specialOrderCancelMessage(cancelOrder, user.getPassengerId()));
        } else {
            // With no stored user, nothing is sent and the login tip is shown.
            showTip(getString(R.string.tip_login_first));
        }
    }


    /**
     * Tick handler for the post-payment poll; the tick count is ignored and each tick reloads the
     * order, driver and price.
     */
    private void refreshOrder(Long t){
        presenter.loadDriverAndPrice();
    }
    /**
     * Created on the main thread, so handleMessage runs there; this is how the fare from socket
     * code 1010 reaches the price view.
     */
    private Handler handler=  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what == 1 is the only message handled; obj is the boxed Double set in case 1010.
            if(msg.what==1){
             double price=(Double)msg.obj;
              // The double becomes a string by concatenation, for example 12.5 becomes "12.5",
              // before formatTotalPrice.
              priceHolder.getPriceDetailView().setText(StringFormatUtils.formatTotalPrice(""+price));
            }

        }
    };


    /**
     * Removes every marker returned by getMapScreenMarkers that carries a String object, which
     * covers each tagged set added in this class; the untagged markers added by showRoutePoints
     * are left in place.
     */
    private void clearTextMarkers(){
       List<Marker> markers= mAMap.getMapScreenMarkers();

        for(int i=0;i<markers.size();i++){
            Marker sign=  markers.get(i);

            if(sign.getObject()instanceof String){
                sign.remove();
            }

        }

    }


    /**
     * Must run before any code touches mAMap, naviManager or mapHelper; mapView.onCreate has to be
     * called before getMap returns a usable map.
     */
    private void initMap(Bundle savedInstanceState){
        mapView.onCreate(savedInstanceState);
        mAMap = mapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        naviManager = com.amap.api.navi.AMapNavi.getInstance(CTApplication.appContext);
        mapHelper = new CarOverlay(this, mapView);
        naviManager.addAMapNaviListener(this);
        // Tells the engine to take positions from setExtraGPSData, which sendNaviLocation feeds
        // from the driver's socket locations.
        naviManager.setIsUseExtraGPSData(true);
    }

    /**
     * Opens this screen for an order; the id travels as the "orderId" extra that initData reads.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, NetCarOrderDetailActivity.class);
        starter.putExtra("orderId", id);
        context.startActivity(starter);
    }

    /**
     * Clears SystemService.stopped, starts that service through the daemon helper, connects the
     * socket, then identifies the passenger.
     */
    private void connectSocket(){
        SystemService.stopped = false;
        com.xdandroid.hellodaemon.DaemonEnv.startServiceMayBind(SystemService.class);
        SocketClient.getInstance().connect();
        Handler handler = new Handler();
        // The identity message is posted on a new main-thread Handler 500 ms after connect()
        // returns.
        handler.postDelayed(() -> sendCurrentUser(), 500);
    }

    /**
     * Builds the thank-you dialog; both its confirm button and its dismissal finish the activity.
     */
    private void showExitDialog(){
        tipDialog = new TipDialog(this).setCorrectText(getString(R.string.thanks_for_use)).setFinishText(getString(R.string.sure)).
                setOnFinishListener(new TipDialog.OnFinishListener() {
                    @Override
                    public void onFinish(View view) {
                        finish();
                    }
                });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Marker set for the on-trip state, using the field order. It clears the tagged markers first,
     * and showDriverAndPrice nulls the two guards beforehand so both are redrawn.
     */
    private void addOnTripMarkers(){
        clearTextMarkers();
        LatLng startPoint=new LatLng(order.getStartLatitude(),order.getStartLongitude());
        LatLng endPoint=new LatLng(order.getEndLatitude(),order.getEndLongitude());

        if(startOnMarker==null){
            View view = View.inflate(this, R.layout.view_car_marker, null);
            ImageView im= (ImageView)view.findViewById(R.id.img_car_marker);
            im.setImageResource(R.mipmap.amap_start);

            startOnMarker=new MarkerOptions();
            startOnMarker.position(startPoint);
            startOnMarker.icon(BitmapDescriptorFactory.fromView(view));
            Marker sign=   mAMap.addMarker(startOnMarker);
            sign.setObject("markerOption_start_on");
        }
        if(endOnMarker==null){
            View view = View.inflate(this, R.layout.view_car_marker, null);
            ImageView im= (ImageView)view.findViewById(R.id.img_car_marker);
            im.setImageResource(R.mipmap.amap_end);

            endOnMarker=new MarkerOptions();
            endOnMarker.position(endPoint);
            endOnMarker.icon(BitmapDescriptorFactory.fromView(view));
            Marker sign=   mAMap.addMarker(endOnMarker);
            sign.setObject("markerOption_end_on");
        }

    }




    /**
     * After a payment succeeds: closes the pay popup, shows a loading overlay that cannot be
     * dismissed, and starts reloading the order every second.
     */
    private void showPaySuccess(){
        priceDialog.dismiss();
        XLoadingDialog.getInstance(this).
                setLoadingBackgroundColor(Color.parseColor("#aa000000")).
                setMessageColor(Color.WHITE).
                setDismissible(false).
                show();
        // Disposing any earlier poll first keeps at most one interval running.
        if(disposable!=null){
            disposable.dispose();
        }
        // Observable.interval emits on RxJava's computation scheduler by default, so refreshOrder
        // runs off the main thread. The poll ends in showEvaluateState or onDestroy.
        disposable =  io.reactivex.Observable.interval(1,TimeUnit.SECONDS).
                subscribe((io.reactivex.functions.Consumer<Long>) aLong ->refreshOrder(aLong));

    }


    /**
     * Opens the site picker; the chosen POI comes back in onActivityResult under requestCodeSite.
     */
    private void openSitePicker() {
        PassengerRouter.toSelectSites(self, requestCodeSite);
    }

    /**
     * Fills the car color and plate and wires the call and alarm buttons for the finished,
     * evaluate and complaint states.
     */
    private void bindDriverActions() {
        driverInfoHolder.getCarColorView().setText(order.getCarColor());
        driverInfoHolder.getCarNumView().setText(order.getCarCardNum());
        driverInfoHolder.getCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling the driver is allowed only when a drop-off time exists and
                // isWithinOneDay accepts it; otherwise a tip explains the 24-hour limit.
                if (order.getDownTime() != null && isWithinOneDay(order.getDownTime())) {
                    DeviceInfo.callPhone(NetCarOrderDetailActivity.this, order.getDriverPhone());
                } else {
                    showTip("订单下车超过24小时，不能拨打司机电话");
                }
            }
        });
        driverInfoHolder.getAlarmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassengerRouter.toAlarm();
            }
        });
    }


    /**
     * Builds and shows the pay popup. Choosing a method stores payType and asks the presenter to
     * request payment, and the order string comes back in startPayment.
     */
    private void showPayDialog(){
        priceDialog = PickerBuilders.newDriverPayPopup(this, new DriverPayPopup.PayListener() {
            @Override
            public void onPay(int type) {
                payType=type;
                presenter.requestPayment();
            }

            @Override
            public void onCouponClick() {
                // Opens coupon selection with request code 10001 and the current price; the pick
                // is applied in onActivityResult.
                PassengerRouter.toCouponSelect(self, 10001, price.getPrice(), "DCCX201801");
            }
        });

        if (priceDialog != null) {
            priceDialog.showAtLocation(titleCard, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // Gives the popup the full order info and the coupon count from showCoupons.
        priceDialog.bindOrder(orderInfo,couponCount);

    }

    /**
     * Fills the driver card's name, rating and avatar; runOnUiThread makes the update run on the
     * UI thread whichever thread calls this.
     */
    private void loadDriverInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (driver != null) {
                    // maskSurname is applied to the driver's name before it is shown.
                    driverInfoHolder.getNameView().setText(StringFormatUtils.maskSurname(driver.getName()));
                    driverInfoHolder.getRatingView().setRating(driver.getEvaluate());
                    // The avatar URL is built from the current token, the passenger id and the
                    // driver's image path, with a placeholder for loading or failure.
                    ImageLoader.loadCircleOrPlaceholderImage(self, MUser.getFormatImageUrl(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(),
                      driver.getHeadImageUrl()), driverInfoHolder.getAvatarView(),R.mipmap.ic_default_head_portrait);

                }

            }
        });
    }



    /**
     * Plans the trip from the order's pickup to its destination; appends to the point lists.
     * Called once, on the first 1002 socket message.
     */
    private void planRouteToStart(){
        startNavi=new NaviLatLng(order.getStartLatitude(),order.getStartLongitude());
        endNavi=new NaviLatLng(order.getEndLatitude(),order.getEndLongitude());
        startPoints.add(startNavi);
        endPoints.add(endNavi);
        naviManager.calculateDriveRoute(startPoints,endPoints,wayPoints,2);
    }

    /**
     * Same route as planRouteToStart, but the lists are cleared first so the request holds exactly
     * one start and one end.
     */
    private void replanRoute(){
        if (!startPoints.isEmpty()) {
            startPoints.clear();
        }
        if (!endPoints.isEmpty()) {
            endPoints.clear();
        }
        startNavi=new NaviLatLng(order.getStartLatitude(),order.getStartLongitude());
        endNavi=new NaviLatLng(order.getEndLatitude(),order.getEndLongitude());
        startPoints.add(startNavi);
        endPoints.add(endNavi);
        naviManager.calculateDriveRoute(startPoints,endPoints,wayPoints,2);
    }

    /**
     * 发送用户信息
     */
    private static void sendCurrentUser() {
        // Sends the passenger id from the stored user info as the socket's connect message.
        MUser user = MUser.getCurrentUserInfo();
        SocketClient.getInstance().send(SocketOrderMessages.connectScheduledMessage(user.getPassengerId()));
    }

    /**
     * Renders the car's floating label. The first argument goes into tv_time_info and the second
     * into tv_marker_time; onNaviInfoUpdate passes the arrival estimate first and the remaining
     * distance second.
     */
    protected View createInfoWindow(String timeText,String dateText) {

            View view= LayoutInflater.from(self).inflate(R.layout.module_info_car_window,null);
            TextView datetext= (TextView)view.findViewById(R.id.tv_marker_time);
            TextView timetext= (TextView)view.findViewById(R.id.tv_time_info);
          datetext.setText(dateText);
          timetext.setText(timeText);
            return view;
    }



    @Override
    public void showCoupons(List<MCoupon> coupons) {
        this.coupons=coupons;
        couponCount=coupons.size();
    }

    @Override
    public void showRoutePoints(List<LatLng> points) {
    routePoints.clear();
    routePoints.addAll(points);
        // The polyline is added before the size checks, so it is drawn even for an empty list.
        routeLine = mAMap.addPolyline(new PolylineOptions().
                setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture)) //设置实线纹理
                .addAll(routePoints)
                .useGradient(true)
                .width(36));

        // 获取路线图的边界
        if(points.size()==1){
            // With a single point, start and end are the same spot, so the bounds shrink to one
            // point and both markers overlap there.
            LatLng startPoint=new LatLng(points.get(0).latitude, points.get(0).longitude);
            LatLng endPoint=new LatLng(points.get(0).latitude, points.get(0).longitude);
            LatLngBounds bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint).build();
            // 200+60 is 260 pixels of padding around the bounds.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200+60));

            View sview = View.inflate(this, R.layout.view_car_marker, null);
            ImageView simView= (ImageView)sview.findViewById(R.id.img_car_marker);
            simView.setImageResource(R.mipmap.amap_start);

            MarkerOptions startPoiMarker=new MarkerOptions();
            startPoiMarker.position(startPoint);
            startPoiMarker.icon(BitmapDescriptorFactory.fromView(sview));
            mAMap.addMarker(startPoiMarker);

            View eview = View.inflate(this, R.layout.view_car_marker, null);
            ImageView eimView= (ImageView)eview.findViewById(R.id.img_car_marker);
            eimView.setImageResource(R.mipmap.amap_end);

            MarkerOptions endPoiMarker=new MarkerOptions();
            endPoiMarker.position(endPoint);
            endPoiMarker.icon(BitmapDescriptorFactory.fromView(eview));
            mAMap.addMarker(endPoiMarker);

            return;
        }
        // Only an empty list reaches this check, since size 1 has already returned.
        if(points.size()<2){
            return;
        }
        LatLng startPoint=new LatLng(points.get(0).latitude, points.get(0).longitude);
        // The camera is fitted to the first and last points only, not to every point of the path.
        LatLng endPoint=new LatLng(points.get(points.size()-1).latitude, points.get(points.size()-1).longitude);
        LatLngBounds bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint).build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200+60));

        // These markers carry no String object, so clearTextMarkers leaves them in place.
        View sview = View.inflate(this, R.layout.view_car_marker, null);
        ImageView simView= (ImageView)sview.findViewById(R.id.img_car_marker);
        simView.setImageResource(R.mipmap.amap_start);

        MarkerOptions startPoiMarker=new MarkerOptions();
        startPoiMarker.position(startPoint);
        startPoiMarker.icon(BitmapDescriptorFactory.fromView(sview));
        mAMap.addMarker(startPoiMarker);

        View eview = View.inflate(this, R.layout.view_car_marker, null);
        ImageView eimView= (ImageView)eview.findViewById(R.id.img_car_marker);
        eimView.setImageResource(R.mipmap.amap_end);

        MarkerOptions endPoiMarker=new MarkerOptions();
        endPoiMarker.position(endPoint);
        endPoiMarker.icon(BitmapDescriptorFactory.fromView(eview));
        mAMap.addMarker(endPoiMarker);


    }

    @Override
    public void onNaviMapMode(int i) {



    }

    @Override
    public void showTags(List<MTag> tags) {
        // Passes the evaluation tags from the presenter to the tag view used by the evaluate form.
        evaluateHolder.getTagsView().setData(tags);
    }

    @Override
    public void onMapTypeChanged(int i) {



    }

    @Override
    public void onNaviViewShowMode(int i) {

    }


    @Override
    public void onCalculateRouteSuccess(com.amap.api.navi.model.AMapCalcRouteResult routeResult) {
        // From now on, 1013 driver positions are forwarded by sendNaviLocation.
        naviStarted=true;
        mapHelper.setFollowCamera(true);
        com.amap.api.navi.model.AMapNaviPath routeInfo= naviManager.getNaviPath();
        if (routeInfo!=null){
            // The overlay and its traffic textures are built only on the first success; later
            // results only swap the path in the block below.
            if (this.naviRouteView == null) {
                this.naviRouteView = new com.amap.api.navi.view.RouteOverLay(mapView.getMap(),routeInfo,this);
                BitmapDescriptor aolr= BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_aolr);
                BitmapDescriptor normal= BitmapDescriptorFactory.fromResource(R.mipmap.custtexture);
                BitmapDescriptor noData= BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_no);
                BitmapDescriptor green= BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_green);
                BitmapDescriptor slow= BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_slow);
                BitmapDescriptor bad= BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_bad);
                BitmapDescriptor grayred= BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_grayred);
                BitmapDescriptor pass= BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_pass);
                // Each traffic condition gets its own texture bitmap: unknown, smooth, slow, jam,
                // very jammed, the already-passed part and the arrow.
                RouteOverlayOptions style=new RouteOverlayOptions();
                style.setArrowOnTrafficRoute(aolr.getBitmap());
                style.setUnknownTraffic(noData.getBitmap());
                style.setNormalRoute(normal.getBitmap());
                style.setSmoothTraffic(green.getBitmap());

                style.setSlowTraffic(slow.getBitmap());
                style.setJamTraffic(bad.getBitmap());
                style.setVeryJamTraffic(grayred.getBitmap());
                style.setPassRoute(pass.getBitmap());
                naviRouteView.setRouteOverlayOptions(style);
            }
            if (naviRouteView!=null){

                this.naviRouteView.setAMapNaviPath(routeInfo);
                this.naviRouteView.setArrowOnRoute(true);
                this.naviRouteView.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.action_start));
                this.naviRouteView.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.amap_end));
                this.naviRouteView.addToMap();}

            //移动车代表的点至起点
            float bearing= MapUtil.bearingBetween(startNavi, routeInfo.getCoordList().get(1));
            if(startNavi!=null){
                mapHelper.reset();
                // The car overlay is reset and placed at the order's pickup point, even when the
                // route starts at the driver's position, as in routeFromDriverToStart.
                mapHelper.update(mapView.getMap(), new LatLng(order.getStartLatitude(), order.getStartLongitude()), bearing);
                if (routeInfo.getEndPoint()!=null){
                    LatLng point = new LatLng(routeInfo.getEndPoint().getLatitude(), routeInfo.getEndPoint().getLongitude());
                    // The overlay is also given the path's end point when the engine reports one.
                    mapHelper.setLatLng(point);

                }
            }

        }
        // Guidance starts only after the overlay is in place; its positions then come from
        // sendNaviLocation.
        naviManager.startNavi(1);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
            String markerInfo= "距离终点:"+TextFormatUtils.formatDistance(naviInfo.getPathRetainDistance());
            String markerTitle="预计"+TextFormatUtils.formatDuration(naviInfo.getPathRetainTime())+"到达";
        mapHelper.getCarMarker().setIcon(BitmapDescriptorFactory.fromView(createInfoWindow(markerTitle,markerInfo)));
        mapHelper.getCarMarker().showInfoWindow();
    }

    @Override
    public void showLaneInfo(com.amap.api.navi.model.AMapLaneInfo laneInfo) {

    }

    @Override
    public void showModeCross(com.amap.api.navi.model.AMapModelCross rawData) {

    }

    @Override
    public void updateIntervalCameraInfo(com.amap.api.navi.model.AMapNaviCameraInfo camera, com.amap.api.navi.model.AMapNaviCameraInfo camera1, int i) {

    }

    @Override
    public void showCross(com.amap.api.navi.model.AMapNaviCross cameraInfo) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo info) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation loc) {
      if (mapHelper != null) {
        if (loc != null) {
                 mapHelper.update(mapView.getMap(), new LatLng(loc.getCoord().getLatitude(),
                                 loc.getCoord().getLongitude()),
                            loc.getBearing());
                }

           }
       // naviRouteView is created in onCalculateRouteSuccess, so it must exist before location
       // callbacks reach this line.
       naviRouteView.updatePolyline(loc);
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData result) {

    }

    @Override
    public void OnUpdateTrafficFacility(com.amap.api.navi.model.AMapNaviTrafficFacilityInfo facility) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo v) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat timeDist) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onSuccess(PayResult result) {
        showPaySuccess();
    }

    @Override
    public void showLaneInfo(com.amap.api.navi.model.AMapLaneInfo[] laneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void updateCameraInfo(com.amap.api.navi.model.AMapNaviCameraInfo[] cameras) {

    }

    @Override
    public void OnUpdateTrafficFacility(com.amap.api.navi.model.AMapNaviTrafficFacilityInfo[] facilities) {

    }

    @Override
    public void onServiceAreaUpdate(com.amap.api.navi.model.AMapServiceAreaInfo[] items) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onCalculateRouteFailure(com.amap.api.navi.model.AMapCalcRouteResult routeResult) {

    }

    @Override
    public void showChangeOrderPrice(ChangeOrderAndPrice price) {
        clearTextMarkers();
        presenter.loadDriverAndPriceSummary();
        showTip("修改成功");
    }

    @Override
    public void showDriverAndPrice(MDriverAndOrderAndPrice priceInfo) {
        orderInfo=priceInfo;
        order=priceInfo.getOrder();
        driver=priceInfo.getDriverTaxi();
        price=priceInfo.getPriceBean();
        titleText.setText(OrderStatus.getOrderStateStr(order.getOrderState()));
        switch (order.getOrderState()) {
            case OrderStatus.STATUS_LOCK:
            case OrderStatus.STATUS_DISPATCH_FAILED:
            case OrderStatus.STATUS_CANCEL:
            case OrderStatus.STATUS_ORDER_EXECUTE_FAILED:
                // The cancelled and failed states wipe the whole map, including the route overlay,
                // then draw only the fail markers; they return before loadDriverInfo.
                mAMap.clear();
                showCancelledState();
                return;
            case OrderStatus.STATUS_RECEIVED:
                // Tagged markers are removed and the guards nulled so addStartEndMarkers draws a
                // fresh pair; this branch also returns before loadDriverInfo, because the waiting
                // card shows the driver.
                clearTextMarkers();
                startMarker=null;
                endMarker=null;
                showAcceptedState();
                addStartEndMarkers(order);
                return;
            case OrderStatus.STATUS_TAKE_ON_CAR:
                // The on-trip branch resets its own guards the same way but breaks, so the driver
                // card is filled by loadDriverInfo.
                clearTextMarkers();
                startOnMarker=null;
                endOnMarker=null;
                showOnTheWayState();
                addOnTripMarkers();
                break;
            case OrderStatus.STATUS_TAKE_OFF_CAR:
                clearTextMarkers();
                // The finished state clears the map; showFinishedState then requests the recorded
                // route to draw.
                mAMap.clear();
                showFinishedState();
                return;
            // The complaint and evaluate states share the complaint layout, which shows the stored
            // rating read-only.
            case OrderStatus.STATUS_ORDER_COMPLAINT:
            case OrderStatus.STATUS_ORDER_EVALUATE:
                showComplainState();
                break;
            case OrderStatus.STATUS_ORDER_PAY:
                showEvaluateState();
                break;
            // Any other state only updates the title text.
            default:
                return;
        }
        loadDriverInfo();

    }

    @Override
    public void showPriceDetail(OrderPriceDetail priceBean) {
    priceDetail=priceBean;
    detailDialog=new OrderDetailDialog(self);
    detailDialog.show();
    detailDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void updateDriverAndPrice(MDriverAndOrderAndPrice priceInfo) {
        MOrderDetail order=priceInfo.getOrder();
        if(this.order.getOrderState()==OrderStatus.STATUS_TAKE_ON_CAR){
            // Restart markers are drawn from the new order, so they reflect the new destination.
            addRestartMarkers(order);
            startNavi=new NaviLatLng(this.order.getStartLatitude(),this.order.getStartLongitude());
            endNavi=new NaviLatLng(order.getEndLatitude(),order.getEndLongitude());
            startPoints.add(startNavi);
            endPoints.add(endNavi);
            naviManager.calculateDriveRoute(startPoints,endPoints,wayPoints,2);
        }


    }

    @Override
    public void showOrderError(String msg) {

        showTip(msg);
    }

    @Override
    public void startPayment(String msg) {

         if(payType==1){
             PayCenter.getInstance().setPayMode(PayCenter.PAY_MODE.ALI_PAY)
                     .setOrderInfo(msg)
                     .setCallback(this)
                     .setActivity(self)
                     .pay();
         }else if(payType==2){
             // For payType 2, payment is stopped with a tip when isWeChatInstalled finds no
             // matching package.
             if(!isWeChatInstalled(self)){
                 showTip("请下载安装微信客户端再支付");
                 return;
             }
             PayCenter.getInstance().setPayMode(PayCenter.PAY_MODE.WX_PAY)
                     .setOrderInfo(msg)
                     .setCallback(this)
                     .setActivity(self)
                     .pay();
         }
    }

    @Override
    public void showPayError(String msg) {
    showTip(msg);
    }

    @Override
    public void showCouponError(String msg) {

    }
    public boolean isWithinOneDay(String downTime) {
        // The drop-off time must match "yyyy-MM-dd HH:mm:ss" and is read in the device's default
        // time zone; text that fails to parse gives false.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long time=0;
        try {
            date = formatter.parse(downTime);
            time=date.getTime();
            long now=new Date().getTime();
            // The limit is 24*60*60*1000 = 86,400,000 ms. A drop-off 10 hours ago gives
            // 36,000,000, which is below the limit, so the result is true. A time in the future
            // gives a negative difference and is also true.
            if((now-time)<24*60*60*1000) return true;
            else return false;


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showRoutePointsError(String msg) {

        showTip(msg);
    }

    @Override
    public void showTagsError(String msg) {

    }

    @Override
    public void showEvaluateError(String msg) {

        showTip(msg);
    }

    @Override
    public void showPriceDetailError(String msg) {

    }

    @Override
    public void showChangeDestinationError(String msg) {
    // The server's message is ignored here; a fixed failure tip is shown instead.
    showTip("修改失败");
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onNaviSetting() {
        // The only navigation-view callback in this class that does anything: it logs.
        LogUtils.log("---------->onNaviSetting");
    }

    @Override
    public void onNaviCancel() {

    }

    @Override
    public boolean onNaviBackClick() {
        // Returning false leaves the back click's handling to the navigation view.
        return false;
    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }





    @Override
    public void onError(int error, String message) {
        showTip(getString(R.string.tip_pay_failed));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result, such as a cancel, leaves the destination and
        // coupon as they were.
        if(resultCode==-1) {
            switch (requestCode){
                case requestCodeSite:
                    if(data!=null){
                        PoiItem item= data.getParcelableExtra("data");
                        // Stores the picked POI's title with district names removed, along with
                        // its coordinates, for the presenter to read.
                        destTitle=StringFormatUtils.removeDistrictNames(item.getTitle());
                        destLongitude=item.getLatLonPoint().getLongitude();
                        destLatitude=item.getLatLonPoint().getLatitude();

                        // The presenter reads the destination through the getDestination* getters;
                        // success comes back in showChangeOrderPrice, failure in
                        // showChangeDestinationError.
                        presenter.changeDestination();

                    }else{
                        showTip(getString(R.string.tip_select_site_error));
                    }

                    break;
                // Coupon selector result; the request code matches the one in showPayDialog.
                case 10001:

                    if(data!=null) {
                        // A "selected_data" extra means a coupon was picked; without it the
                        // selection is cleared in the else branch.
                        if (data.hasExtra("selected_data")) {
                            MCoupon entity = null;
                            entity = data.getParcelableExtra("selected_data");
                            LogUtils.log("哈哈哈哈哈哈啊哈" + entity.getCouponAmount());

                            couponId=entity.getCouponId();

                                if(priceDialog!=null) {

                                    BigDecimal bigPrice=new BigDecimal(price.getPrice());
                                    // Coupon type 1 multiplies the price by the coupon amount. For
                                    // example, a price of 30 and an amount of "0.85" go to
                                    // BigDecimalUtils.multiply as "30.0" and "0.85", with 2 as the
                                    // last argument.
                                    if(Integer.valueOf(entity.getCouponType()).intValue()==1){//折扣券
                                        priceDialog.setPrice(""+BigDecimalUtils.multiply(""+price.getPrice(),entity.getCouponAmount(),2));
                                        // The label is built from multiply("10", amount, 2)
                                        // rounded to 2 places, so the amount is shown on a
                                        // ten-point scale.
                                        priceDialog.setCouponText(StringFormatUtils.formatSelectedLabel(StringFormatUtils.formatDiscountCouponText(BigDecimalUtils.roundString(BigDecimalUtils.multiply("10",entity.getCouponAmount(),2),2))));

                                    }else if(Integer.valueOf(entity.getCouponType()).intValue()==2){//现金券
                                        // Coupon type 2 subtracts the coupon amount from the price
                                        // through BigDecimalUtils.subtract, for example "30.0"
                                        // minus "5".
                                        priceDialog.setPrice(""+BigDecimalUtils.subtract(""+price.getPrice(),entity.getCouponAmount(),2));

                                        // The cash label uses the amount parsed as a double.
                                        priceDialog.setCouponText(StringFormatUtils.formatSelectedLabel(StringFormatUtils.formatCashCouponValue(Double.parseDouble(entity.getCouponAmount()))));
                                    }

                        }

                    }else {
                            // No coupon selected: couponId is cleared, the label is emptied and
                            // the popup goes back to the full price.
                            couponId=null;
                            if(priceDialog!=null) {
                            priceDialog.setCouponText("");
                            priceDialog.setPrice(""+price.getPrice());
                            }
                        }

                    }

                    break;
            }
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if(disposable!=null){
            disposable.dispose();
        }
        if(serviceConnection!=null){
            unbindService(serviceConnection);
            serviceConnection=null;
        }
        if(payReceiver!=null){
            unregisterReceiver(payReceiver);
            payReceiver=null;
        }


        mapView.onDestroy();
        // The engine is stopped, then destroyed, and the listener is removed so the shared
        // instance holds no reference to this activity.
        naviManager.stopNavi();
        naviManager.destroy();
        naviManager.removeAMapNaviListener(this);
        mAMap.clear();
        if (mapHelper!=null){
            // mapHelper is set in initMap, so the null check covers an activity destroyed before
            // that ran.
            mapHelper.destroy();}
        if (this.naviRouteView != null) {
            // The overlay exists only if a route was calculated at least once.
            naviRouteView.removeFromMap();
            this.naviRouteView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // TextureMapView needs the activity's lifecycle calls forwarded to it.
        mapView.onPause();
    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both onRestart and onResume register the receiver; the null check keeps it registered
        // only once until onDestroy unregisters it.
        if(payReceiver==null) {
            payReceiver = new PayResultReceiver();
            registerReceiver(payReceiver,new IntentFilter("com.zalronia.colorful_travel.wx.pay"));

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if(payReceiver==null) {
            payReceiver = new PayResultReceiver();
            // The action string must match the broadcast that carries the pay result code read in
            // PayResultReceiver.
            registerReceiver(payReceiver,new IntentFilter("com.zalronia.colorful_travel.wx.pay"));

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards saved state so the map view can restore itself.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new OrderPresenter2(this);
        order=new MOrderDetail();
        String orderId=getIntent().getStringExtra("orderId");
        order.setOrderId(orderId);
        // The presenter reads the order id through getOrderDetail, and its answer arrives in
        // showDriverAndPrice.
        presenter.loadDriverAndPrice();
        connectSocket();
        showExitDialog();
        // initMap is called last here, after the first load request and the socket connection have
        // been started.
        initMap(savedInstanceState);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverSocketMessage(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        int type = 0;
        try {
            type = Integer.parseInt(action);
        } catch (Exception e) {
            return;
        }
        switch (type) {
            // 1002 reloads the order and, the first time only, plans a route from pickup to
            // destination.
            case 1002:
                presenter.loadDriverAndPrice();
                if(firstRoute) {

                    planRouteToStart();
                    firstRoute=false;
                }
                break;
            // 1004 only reloads the order.
            case 1004:
                presenter.loadDriverAndPrice();
                break;
            // 1006 reloads and shows the cancel-success tip.
            case 1006:
                presenter.loadDriverAndPrice();
                showTip("订单取消成功");
                break;
            // 1010 carries a "price" field in its JSON content. Content {"price":"12.5"} becomes
            // 12.5 and is shown through handler message 1.
            case 1010:
                ReceiveData receiveData=(ReceiveData) intent.getSerializableExtra("data");
                try {
                    JSONObject jsonObject=new JSONObject(receiveData.getContentJsonStr());
                    String money= jsonObject.getString("price");
                    double additionalFee=Double.parseDouble(money);


                    if (handler != null) {
                        Message m = Message.obtain();
                        m.what = 1;
                        m.obj=additionalFee;
                        handler.sendMessage(m);
                        }


                } catch (JSONException e) {
                    // A malformed JSON body is shown to the user as a described error.
                    showTip(ErrorHelper.describe(e));
                }
                break;
            case 1011:
                ReceiveData socketData1=(ReceiveData) intent.getSerializableExtra("data");
                // The content is converted into MMessageInfo by serializing it back to JSON and
                // parsing that.
                MMessageInfo mMessageInfo=new Gson().fromJson(new Gson().toJson(socketData1.getContent()),MMessageInfo.class);
              LogUtils.log("执行了哈哈哈哈哈走进来啊山车流量--------");

                break;
            // 1013 carries a driver position as JSON in the content, parsed with Gson into
            // LocationModel.
            case 1013:
                 ReceiveData locationData=(ReceiveData) intent.getSerializableExtra("data");
                 Gson gson=new Gson();
                 String locationJson=String.valueOf(locationData.getContent());
                 driverLocation=gson.fromJson(locationJson,LocationModel.class);
                 // The first position plans the driver-to-pickup route. It also clears firstState,
                 // so a later showOnTheWayState skips its one-time replan.
                 if(firstLocate) {

                     routeFromDriverToStart(driverLocation);
                     firstLocate=false;
                     firstState=false;
                 }
                // Positions are forwarded to the engine only after the first route calculation has
                // succeeded.
                if(driverLocation!=null&&naviStarted) {
                    sendNaviLocation(driverLocation);
                }
                break;
            // 444 logs the user out and closes the screen.
            case 444:
                UserSession.logout();
                finish();
                break;
        }
    }

    @Override
    public void onGpsOpenStatus(boolean checked) {

    }

    @Override
    public String getPassengerId() {

        if (MUser.getCurrentUserInfo() != null) {

            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());


    }
        return null;
    }
    @Override
    public String getCouponId() {


        return couponId;
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }


    @Override
    public String getToken() {
        if (UserSession.isLoggedIn()) {
            return MUser.getCurrentToken();
        } else {
            return null;
        }
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public double getPrice() {
        return price.getPrice();
    }

    @Override
    public void onEvaluated() {
        presenter.loadDriverAndPrice();
        showTip("评价成功");
    }


    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_netcar_orderdetail;
    }

    @Override
    protected void initView() {
        mapView=(TextureMapView)findViewById(R.id.navi_view);
        titleCard = (CardView)findViewById(R.id.layoutTitle);
        backImage =(ImageView)findViewById(R.id.imgBack);
        payText = (TextView)findViewById(R.id.txtOrderPay);

        titleText=(TextView)findViewById(R.id.txtTitle);
        rightText = (TextView)findViewById(R.id.txtRight);
        notifyArrText=(TextView)findViewById(R.id.txtNotifyArr);
        notifyAddText=(TextView)findViewById(R.id.txtNotifyAdd);
        notifyText=(TextView)findViewById(R.id.txtNotify);
        infoLayout=(LinearLayout)findViewById(R.id.ll_info);
     orderDetailCard=(CardView)findViewById(R.id.layoutOrderDetail);


        driverInfoLayout=(RelativeLayout)findViewById(R.id.layoutDriverInfo);
        driverInfoHolder=new DriverInfoHolder(driverInfoLayout);

        evaluateLayout=(RelativeLayout)findViewById(R.id.layoutEvaluate);
        evaluateHolder=new EvaluateHolder(evaluateLayout);

        evaluateResultLayout=(RelativeLayout)findViewById(R.id.layoutEvaluateResult);
        evaluateResultHolder=new EvaluateResultHolder(evaluateResultLayout);

        waitingCard=(CardView)findViewById(R.id.layoutWaitingForDriver);
        waitingHolder=new WaitingDriverHolder(waitingCard);
        priceLayout=(RelativeLayout)findViewById(R.id.layoutprice);
        priceHolder=new PriceHolder(priceLayout);

        backImage.setOnClickListener(new ClickHandler());
        waitingHolder.getCancelButton().setOnClickListener(new ClickHandler());
        payText.setOnClickListener(new ClickHandler());
        evaluateHolder.getSubmitButton().setOnClickListener(new ClickHandler());


    }

    @Override
    public MOrderDetail getOrderDetail() {
        return order;
    }

    @Override
    public int getEvaluateScore() {
        return (int)rating;
    }

    @Override
    public String getEvaluateDetail() {

        // Free text from the evaluation form's input field.
        return evaluateHolder.getInputView().getText().toString();
    }

    @Override
    public String getDestinationName() {

        return destTitle;
    }

    @Override
    public double getDestinationLatitude() {

        return destLatitude;
    }

    @Override
    public double getDestinationLongitude() {

        return destLongitude;
    }

    @Override
    public String getSelectedTagIds() {
        // Selected tag ids as the tag view reports them; ClickHandler requires this to be
        // non-blank before evaluating.
        return evaluateHolder.getTagsView().getSelectedTags();
    }



    /**
     * Receives the payment result broadcast registered in onResume or onRestart, with the outcome
     * as an int "error" extra.
     */
    public class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to -1 and is therefore treated as a failure.
            int errorCode=intent.getIntExtra("error",-1);

            switch (errorCode) {
                // 0 means success and starts the same polling path as PayCallback.onSuccess.
                case 0:
                    showPaySuccess();
                    break;
                case -2:
                    showTip("微信支付取消");
                    break;
                case -1:
                    showTip("微信支付失败");
                    break;
            }
        }
    }

    /**
     * Hides every card, turns off the location layer, clears the order's chat messages, then shows
     * the fail markers framed by the camera.
     */
    public void showCancelledState() {
        waitingHolder.getRootView().setVisibility(View.GONE);
        orderDetailCard.setVisibility(View.GONE);
        evaluateHolder.getRootView().setVisibility(View.GONE);
        priceHolder.getRootView().setVisibility(View.GONE);
        evaluateResultHolder.getRootView().setVisibility(View.GONE);
        driverInfoHolder.getRootView().setVisibility(View.GONE);
        driverInfoHolder.getAlarmButton().setVisibility(View.GONE);
        payText.setVisibility(View.GONE);
        mAMap.setMyLocationEnabled(false);
        ChatManager.clearMessages(order.getOrderId());
        LatLng startPoint=new LatLng(order.getStartLatitude(),order.getStartLongitude());
        LatLng endPoint=new LatLng(order.getEndLatitude(),order.getEndLongitude());

        addFailMarkers(startPoint,endPoint);

        LatLngBounds bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint).build();
        // 200+80 is 280 pixels of padding around the pickup-to-destination bounds.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200+80));

    }

    /**
     * Shows the waiting card with the car, driver, call, chat, service and alarm actions, and
     * turns off the location layer.
     */
    public void showAcceptedState() {
        infoLayout.setVisibility(View.GONE);
        waitingHolder.getRootView().setVisibility(View.VISIBLE);
        evaluateHolder.getRootView().setVisibility(View.GONE);
        priceHolder.getRootView().setVisibility(View.GONE);
        evaluateResultHolder.getRootView().setVisibility(View.GONE);
        driverInfoHolder.getRootView().setVisibility(View.GONE);
        payText.setVisibility(View.GONE);
        mAMap.setMyLocationEnabled(false);

        if (order!=null){
            waitingHolder.getCarColorView().setText(order.getCarColor());
            waitingHolder.getCarNumView().setText(order.getCarCardNum());
        }

        if (driver!=null){

            // The avatar URL needs the current user info, so the stored user must exist here.
            ImageLoader.loadCircleOrPlaceholderImage(self, MUser.getFormatImageUrl(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(),
                  driver.getHeadImageUrl()), waitingHolder.getAvatarView(),R.mipmap.ic_default_head_portrait);
            waitingHolder.getNameView().setText(StringFormatUtils.maskSurname(driver.getName()));
            waitingHolder.getRatingView().setRating(driver.getEvaluate());
            waitingHolder.getExtraView().setVisibility(View.GONE);
        }

        // Listeners are set again on each call; each new listener replaces the one before.
        waitingHolder.getCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.callPhone(NetCarOrderDetailActivity.this, order.getDriverPhone());
            }
        });
        waitingHolder.getChatButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatPassengerActivity.start(self, order.getOrderId());
            }
        });
        waitingHolder.getServiceCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the fixed service line in the literal.
                DeviceInfo.callPhone(self, "0000-00000000");
            }
        });
        waitingHolder.getSafetyButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassengerRouter.toAlarm();
            }
        });

    }

    /**
     * One-shot flags shared by the socket handler and showOnTheWayState, so each kind of first
     * route is planned at most once.
     */
    private boolean  firstLocate=true;
    private boolean  firstRoute=true;
    private boolean  firstState=true;
    /**
     * Shows the in-trip layout with the driver card, price card and change-destination button, and
     * wires their actions.
     */
    public void showOnTheWayState() {
        infoLayout.setVisibility(View.GONE);
        orderDetailCard.setVisibility(View.VISIBLE);
        waitingHolder.getRootView().setVisibility(View.GONE);
        evaluateHolder.getRootView().setVisibility(View.GONE);
        priceHolder.getRootView().setVisibility(View.VISIBLE);
        evaluateResultHolder.getRootView().setVisibility(View.GONE);
        driverInfoHolder.getRootView().setVisibility(View.VISIBLE);
        driverInfoHolder.getAlarmButton().setVisibility(View.VISIBLE);
        driverInfoHolder.getServiceCallButton().setVisibility(View.VISIBLE);
        priceHolder.getChangeButton().setVisibility(View.VISIBLE);
        payText.setVisibility(View.GONE);
        mAMap.setMyLocationEnabled(false);
        // On the first entry into this state, location-based routing is switched off, and if no
        // 1002 route has been planned yet, a clean pickup-to-destination route is requested.
        if(firstState) {
            firstState=false;
            firstLocate=false;
            if(firstRoute) {
                replanRoute();
                firstRoute=false;
            }
        }

        // The call here has no 24-hour check, unlike bindDriverActions used by later states.
        driverInfoHolder.getCarColorView().setText(order.getCarColor());
        driverInfoHolder.getCarNumView().setText(order.getCarCardNum());
        driverInfoHolder.getCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DeviceInfo.callPhone(NetCarOrderDetailActivity.this, order.getDriverPhone());
            }
        });
        driverInfoHolder.getAlarmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassengerRouter.toAlarm();
            }
        });
        driverInfoHolder.getChatButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatPassengerActivity.start(self, order.getOrderId());
            }
        });
        priceHolder.getChangeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the destination goes through the site picker and onActivityResult.
                openSitePicker();
            }
        });
        driverInfoHolder.getServiceCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.callPhone(self, "0000-00000000");
            }
        });



    }

    /**
     * Shows the completed trip with its fare and pay button, wires the fare breakdown and driver
     * actions, then loads coupons and the recorded route and clears the chat.
     */
    public void showFinishedState() {
        infoLayout.setVisibility(View.GONE);
        orderDetailCard.setVisibility(View.VISIBLE);
        waitingHolder.getRootView().setVisibility(View.GONE);
        evaluateHolder.getRootView().setVisibility(View.GONE);
        priceHolder.getRootView().setVisibility(View.VISIBLE);
        evaluateResultHolder.getRootView().setVisibility(View.GONE);
        driverInfoHolder.getRootView().setVisibility(View.VISIBLE);
        driverInfoHolder.getAlarmButton().setVisibility(View.VISIBLE);
        driverInfoHolder.getChatButton().setVisibility(View.GONE);
        priceHolder.getChangeButton().setVisibility(View.GONE);
        payText.setVisibility(View.VISIBLE);

        // The fare shown is price.getPrice(), concatenated into a string before formatting.
        priceHolder.getPriceDetailView().setText(StringFormatUtils.formatTotalPrice(price.getPrice()+""));
        if (driver != null) {
            driverInfoHolder.getNameView().setText(StringFormatUtils.maskSurname(driver.getName()));
            driverInfoHolder.getRatingView().setRating(driver.getEvaluate());
            waitingHolder.getRatingView().setRating(driver.getEvaluate());
            ImageLoader.loadCircleOrPlaceholderImage(self,
                    MUser.getFormatImageUrl(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(),
                            driver.getHeadImageUrl()), driverInfoHolder.getAvatarView(),R.mipmap.ic_default_head_portrait);

        }

        driverInfoHolder.getServiceCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.callPhone(self, "0000-00000000");
            }
        });
        driverInfoHolder.getSafetyButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassengerRouter.toAlarm();
            }
        });
        priceHolder.getPriceDetailView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the fare asks for the breakdown, which comes back in showPriceDetail.
                presenter.loadOrderPriceDetail();
            }
        });
        bindDriverActions();
        mAMap.setMyLocationEnabled(false);
        presenter.loadCoupons();
        presenter.loadRoutePoints();
        ChatManager.clearMessages(order.getOrderId());
    }

    /**
     * Shows the evaluation form after payment. It also closes the loading overlay and stops the
     * post-payment poll that led here.
     */
    public void showEvaluateState() {
        infoLayout.setVisibility(View.GONE);
        orderDetailCard.setVisibility(View.VISIBLE);
        waitingHolder.getRootView().setVisibility(View.GONE);
        evaluateHolder.getRootView().setVisibility(View.VISIBLE);
        priceHolder.getRootView().setVisibility(View.GONE);
        evaluateResultHolder.getRootView().setVisibility(View.GONE);
        driverInfoHolder.getChatButton().setVisibility(View.GONE);
        driverInfoHolder.getRootView().setVisibility(View.VISIBLE);
        driverInfoHolder.getAlarmButton().setVisibility(View.VISIBLE);
        priceHolder.getPriceDetailView().setVisibility(View.VISIBLE);
        priceHolder.getChangeButton().setVisibility(View.GONE);
        payText.setVisibility(View.GONE);
        driverInfoHolder.getChatButton().setVisibility(View.GONE);
        priceHolder.getPriceDetailView().setText(StringFormatUtils.formatTotalPrice(price.getPrice()+""));
        bindDriverActions();
        if (driver != null) {
            driverInfoHolder.getNameView().setText(StringFormatUtils.maskSurname(driver.getName()));
            waitingHolder.getRatingView().setRating(driver.getEvaluate());
            ImageLoader.loadCircleOrPlaceholderImage(self,
                    MUser.getFormatImageUrl(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(),
                            driver.getHeadImageUrl()), driverInfoHolder.getAvatarView(),R.mipmap.ic_default_head_portrait);
        }
        // Each change of the rating bar is stored in rating for getEvaluateScore.
        evaluateHolder.getRatingView().setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float RatingCount) {
                rating=RatingCount;
            }
        });
        driverInfoHolder.getServiceCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.callPhone(self, "0000-00000000");
            }
        });
        driverInfoHolder.getSafetyButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassengerRouter.toAlarm();
            }
        });


        // Ending the poll here is what stops the one-second reloads that showPaySuccess started.
        XLoadingDialog.getInstance(self).dismiss();
        if(disposable!=null){
            disposable.dispose();
        }
        mAMap.setMyLocationEnabled(false);
        presenter.loadRoutePoints();
        presenter.loadTags();
        LatLng startPoint=new LatLng(order.getStartLatitude(),order.getStartLongitude());
        LatLng endPoint=new LatLng(order.getEndLatitude(),order.getEndLongitude());

        LatLngBounds bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint).build();
        // 200+100 is 300 pixels of padding around pickup and destination.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200+100));
    }

    /**
     * Shows the evaluated trip: the fare, the passenger's score read-only, and a complaint action
     * in the title bar.
     */
    public void showComplainState() {
        infoLayout.setVisibility(View.GONE);
        orderDetailCard.setVisibility(View.VISIBLE);

        waitingHolder.getRootView().setVisibility(View.GONE);
        evaluateHolder.getRootView().setVisibility(View.GONE);
        priceHolder.getRootView().setVisibility(View.VISIBLE);
        evaluateResultHolder.getRootView().setVisibility(View.VISIBLE);
        driverInfoHolder.getRootView().setVisibility(View.VISIBLE);
        driverInfoHolder.getAlarmButton().setVisibility(View.VISIBLE);

        priceHolder.getChangeButton().setVisibility(View.GONE);
        driverInfoHolder.getChatButton().setVisibility(View.GONE);
        payText.setVisibility(View.GONE);

        // The title bar's right text becomes the complaint entry, which ClickHandler routes with
        // the order and driver ids.
        rightText.setText("投诉");
        rightText.setOnClickListener(new ClickHandler());

        priceHolder.getPriceDetailView().setText(StringFormatUtils.formatTotalPrice(price.getPrice()+""));
        evaluateResultHolder.getRatingView().setClickable(false);
        evaluateResultHolder.getRatingView().setClearRatingEnabled(false);
        // The rating bar shows the score stored on the order and cannot be changed.
        evaluateResultHolder.getRatingView().setRating(order.getpEvaluateScore());
        evaluateResultHolder.getRatingView().setIsIndicator(true);
        driverInfoHolder.getServiceCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.callPhone(self, "0000-00000000");
            }
        });
        priceHolder.getPriceDetailView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadOrderPriceDetail();
            }
        });

        bindDriverActions();
        if (driver!=null){
            waitingHolder.getNameView().setText(StringFormatUtils.maskSurname(driver.getName()));
            waitingHolder.getRatingView().setRating(driver.getEvaluate());
            ImageLoader.loadCircleOrPlaceholderImage(self, MUser.getFormatImageUrl(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(),
                   driver.getHeadImageUrl()), waitingHolder.getAvatarView(),R.mipmap.ic_default_head_portrait);
        }

        mAMap.setMyLocationEnabled(false);
        presenter.loadRoutePoints();
        LatLng startPoint=new LatLng(order.getStartLatitude(),order.getStartLongitude());
        LatLng endPoint=new LatLng(order.getEndLatitude(),order.getEndLongitude());

        LatLngBounds bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint).build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200+100));
    }

    ServiceConnection serviceConnection;
    PayResultReceiver payReceiver;
    /**
     * Payment polling subscription; it is disposed before a new poll starts, in showEvaluateState
     * and in onDestroy.
     */
    public io.reactivex.disposables.Disposable disposable;
    /**
     * Dialog with the fare breakdown of priceDetail; each row is shown only when its value is
     * non-zero.
     */
    private class OrderDetailDialog extends BaseDialog<OrderDetailDialog> {


        OrderDetailDialog(Context context) {
            super(context);
        }
                @Override
                public View onCreateContentView() {
                    // The dialog takes 90% of the width.
                    setWidthRatio(0.9f);
                    final View view = View.inflate(self, R.layout.dialog_order_detail, null);
                    final TextView txtStartPoints=(TextView)view.findViewById(R.id.txtStartPoints);
                    final TextView txtEndPoints=(TextView)view.findViewById(R.id.txtEndPoints);

                    final TextView txtTotalMileage=(TextView)view.findViewById(R.id.totalMileage);
                    final RelativeLayout rlTotalMileage=(RelativeLayout)view.findViewById(R.id.rl_totalMileage);
                    final TextView txtTotalTime=(TextView)view.findViewById(R.id.total_time);
                    final RelativeLayout rlTotalTime=(RelativeLayout)view.findViewById(R.id.rl_total_time);
                    final TextView txtStartPrice=(TextView)view.findViewById(R.id.startPrice);
                    final RelativeLayout rlStartPrice=(RelativeLayout)view.findViewById(R.id.rl_startPrice);
                    final TextView txtMilePrice=(TextView)view.findViewById(R.id.milePrice);
                    final RelativeLayout rlMilePrice=(RelativeLayout)view.findViewById(R.id.rl_milePrice);
                    final TextView txtTimePrice=(TextView)view.findViewById(R.id.timePrice);
                    final RelativeLayout rlTimePrice=(RelativeLayout)view.findViewById(R.id.rl_timePrice);
                    final TextView txtFarUpPrice=(TextView)view.findViewById(R.id.farUpPrice);
                    final RelativeLayout rlFarUpPrice=(RelativeLayout)view.findViewById(R.id.rl_farUpPrice);
                    final TextView txtPeakUpPrice=(TextView)view.findViewById(R.id.peakUpPrice);
                    final RelativeLayout rlPeakUpPrice=(RelativeLayout)view.findViewById(R.id.rl_peakUpPrice);
                    final TextView txtNightUpUpPrice=(TextView)view.findViewById(R.id.nightUpPrice);
                    final RelativeLayout rlNightUpUpPrice=(RelativeLayout)view.findViewById(R.id.rl_nightUpPrice);
                    final TextView txtOtherUpPrice=(TextView)view.findViewById(R.id.otherPrice);
                    final RelativeLayout rlOtherUpPrice=(RelativeLayout)view.findViewById(R.id.rl_otherPrice);
                    final TextView txtDiscountsPrice=(TextView)view.findViewById(R.id.discountsPrice);
                    final RelativeLayout rlDiscountsPrice=(RelativeLayout)view.findViewById(R.id.rl_discountsPrice);
                    final TextView txtFactPrice=(TextView)view.findViewById(R.id.factPrice);
                    final RelativeLayout rlFactPrice=(RelativeLayout)view.findViewById(R.id.rl_factPrice);
                    final TextView txtTotalPrice=(TextView)view.findViewById(R.id.totalPrice);
                    final RelativeLayout rlTotalPrice=(RelativeLayout)view.findViewById(R.id.rl_totalPrice);


                    // Addresses come from orderInfo, the last full server response.
                    txtStartPoints.setText(orderInfo.getOrder().getStartAddress());
                    txtEndPoints.setText(orderInfo.getOrder().getEndAddress());

                    // Mileage and time rows are hidden when zero; otherwise the raw values are
                    // shown with "m" and "s" suffixes.
                    if(priceDetail.getTotalMileage()!=0){
                        txtTotalMileage.setText(priceDetail.getTotalMileage()+"m");
                    }else{
                        rlTotalMileage.setVisibility(View.GONE);
                    }
                    if(priceDetail.getTotalTime()!=0){
                        txtTotalTime.setText(priceDetail.getTotalTime()+"s");
                    }else{
                        rlTotalTime.setVisibility(View.GONE);
                    }

                    // Each money row is shown when BigDecimalUtils.compare of its value against
                    // "0" returns true, and hidden otherwise.
                    if(BigDecimalUtils.compare(""+priceDetail.getStartPrice(),"0")){
                        txtStartPrice.setText(priceDetail.getStartPrice()+"元");
                    }else{
                        rlStartPrice.setVisibility(View.GONE);
                    }
                    if(BigDecimalUtils.compare(""+priceDetail.getMilePrice(),"0")){
                        txtMilePrice.setText(priceDetail.getMilePrice()+"元");
                    }else{
                        rlMilePrice.setVisibility(View.GONE);
                    }

                    if(BigDecimalUtils.compare(""+priceDetail.getTimePrice(),"0")){
                        txtTimePrice.setText(priceDetail.getTimePrice()+"元");
                    }else{
                        rlTimePrice.setVisibility(View.GONE);
                    }

                    if(BigDecimalUtils.compare(""+priceDetail.getFarUpPrice(),"0")){
                        txtFarUpPrice.setText(priceDetail.getFarUpPrice()+"元");
                    }else{
                        rlFarUpPrice.setVisibility(View.GONE);
                    }



                    if(BigDecimalUtils.compare(""+priceDetail.getPeakUpPrice(),"0")){
                        txtPeakUpPrice.setText(priceDetail.getPeakUpPrice()+"元");
                    }else{
                        rlPeakUpPrice.setVisibility(View.GONE);
                    }


                    if(BigDecimalUtils.compare(""+priceDetail.getNightUpPrice(),"0")){
                        txtNightUpUpPrice.setText(priceDetail.getNightUpPrice()+"元");
                    }else{
                        rlNightUpUpPrice.setVisibility(View.GONE);
                    }

                    if(BigDecimalUtils.compare(""+priceDetail.getOtherPrice(),"0")){
                        txtOtherUpPrice.setText(priceDetail.getOtherPrice()+"元");
                    }else{
                        rlOtherUpPrice.setVisibility(View.GONE);
                    }

                    if(BigDecimalUtils.compare(""+priceDetail.getDiscountsPrice(),"0")){
                        txtDiscountsPrice.setText(priceDetail.getDiscountsPrice()+"元");
                    }else{
                        rlDiscountsPrice.setVisibility(View.GONE);
                    }

                    if(BigDecimalUtils.compare(""+priceDetail.getFactPrice(),"0")){
                        txtFactPrice.setText(priceDetail.getFactPrice()+"元");
                    }else{
                        rlFactPrice.setVisibility(View.GONE);
                    }

                    if(BigDecimalUtils.compare(""+priceDetail.getTotalPrice(),"0")){
                        txtTotalPrice.setText(priceDetail.getTotalPrice()+"元");
                    }else{
                        rlTotalPrice.setVisibility(View.GONE);
                    }


                    return view;
                }

                @Override
                public void onSetupContent() {

                }
            }

    /**
     * Debounced click router for the back, cancel, pay, submit and complaint views, matched by
     * identity.
     */
    private class ClickHandler extends DebouncedClickListener {
        @Override
        protected void onSingleClick(View v) {
            if (v == backImage) {
                finish();
            } else if (v== waitingHolder.getCancelButton()) {

                    // The cancel sheet maps its three actions to reason ids: exit to 2, album to 0
                    // and camera to 1. Each goes through cancelOrder.
                    BottomSheetDialogFragment photoFragment = new BottomDialogPhotoFragment.Builder().setListener(new BottomDialogPhotoFragment.PhotoActionListener() {
                        @Override
                        public void exit() {
                            cancelOrder(2);
                        }

                        @Override
                        public void onAlbumSelected() {
                            cancelOrder(0);
                        }

                        @Override
                        public void onCameraSelected() {
                            cancelOrder(1);
                        }
                    }).build();
                    FragmentManager manager = getSupportFragmentManager();
                    if (manager != null) {
                        photoFragment.show(manager, "dialog");
                    }

            } else if (v == payText) {
                showPayDialog();
            } else if (v==evaluateHolder.getSubmitButton()) {
                // Evaluation needs at least one selected tag; a null or blank selection shows a
                // tip instead.
                if (evaluateHolder.getTagsView().getSelectedTags()==null||evaluateHolder.getTagsView().getSelectedTags().trim().length()==0) {
                    showTip(getString(R.string.tip_choose_tag));
                } else {
                  presenter.evaluateDriver();
                }
            }else if(v==rightText){
                // Opens the complaint page with the literal code and the order id, driver id and
                // driver phone.
                PassengerRouter.toComplaint("DCCX201801",order.getOrderId(),order.getDriverId(),order.getDriverPhone());

            }
        }
    }



}
