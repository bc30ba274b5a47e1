/*
 * Shows one passenger taxi order on a map and switches its panels as the order moves through its
 * states. Order data comes from OrderDetailPresenter through the ImpOrderMap callbacks. The main
 * one, showDriverAndPrice, chooses a panel set and a marker set from the order state, and the
 * presenter reads this screen's inputs back through the getter methods. Socket messages arrive on
 * EventBus and trigger order refreshes, and some of them trigger a one-time route calculation.
 * After the navigator reports a route, the driver's reported positions are fed to it as external
 * GPS data, and onNaviInfoUpdate and onLocationChange keep the car marker and its info view
 * current. The isFirst flags are shared by these paths, so each one-time route request happens at
 * most once.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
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
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.services.core.PoiItem;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.google.gson.Gson;
import com.zalronia.colorful_travel.CTApplication;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.ChatManager;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.api.SocketOrderMessages;
import com.zalronia.colorful_travel.model.ChangeOrderAndPrice;
import com.zalronia.colorful_travel.model.LocationModel;
import com.zalronia.colorful_travel.model.MCancelOrder;
import com.zalronia.colorful_travel.model.MDriver;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MMessageInfo;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.model.MPrice;
import com.zalronia.colorful_travel.model.MTag;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.model.OrderPriceDetail;
import com.zalronia.colorful_travel.model.OrderStatus;
import com.zalronia.colorful_travel.mvp.OrderDetailPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderMap;
import com.zalronia.colorful_travel.service.SystemService;
import com.zalronia.colorful_travel.ui.chat.ChatPassengerTaxiActivity;
import com.zalronia.colorful_travel.ui.map.CarOverlay;
import com.zalronia.colorful_travel.ui.map.MapUtil;
import com.zalronia.colorful_travel.ui.widget.BottomDialogPhotoFragment;
import com.zalronia.colorful_travel.ui.widget.dialog.BaseDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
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
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.lib_common.utils.image.ImageLoader;
import com.zalronia.lib_common.view.DebouncedClickListener;
import com.willy.ratingbar.BaseRatingBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/passenger/business/taxi_car_detail")
public class TaxiCarOrderDetailActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener, ImpOrderMap {
    private RelativeLayout priceLayout;
    PriceHolder priceHolder;
    protected TextureMapView naviMapView;
    /**
     * Navigator singleton obtained in initNavi from the application context; this activity
     * registers itself as its listener there and removes itself again in onDestroy.
     */
    protected com.amap.api.navi.AMapNavi naviManager;
    /**
     * Seeded in initData with only the order id, then replaced on each showDriverAndPrice; most
     * methods read its coordinates, state, car details and driver phone, so they expect a refresh
     * to have arrived.
     */
    MOrderDetail order;
    private PriceDetailDialog priceDialog;
    ServiceConnection serviceConnection;
    /**
     * Latest driver position parsed from a socket message; only the most recent value is kept.
     */
    private LocationModel carLocation;
    /**
     * Owns the car marker moved by the navigation callbacks; created in initNavi around the map
     * view.
     */
    private CarOverlay mapHelper;
    /**
     * Marker options for the cancelled or failed state (fail) and the riding state (on); each one
     * is built only while null, so a non-null value means that marker has already been added once.
     */
    private MarkerOptions startFailMarker, endFailMarker, startOnMarker, endOnMarker;
    private AMap mAMap;
    /**
     * Last combined result from showDriverAndPrice; PriceDetailDialog reads the start and end
     * addresses from it.
     */
    private MDriverAndOrderAndPrice orderInfo;
    /**
     * Set by showPriceDetail before the dialog that reads it is created.
     */
    private OrderPriceDetail priceDetail;
    MDriver driver;
    MPrice priceBean;
    private TipDialog tipDialog;
    /**
     * Navigator route overlay, created on the first successful route calculation and reused with
     * each new path after that.
     */
    com.amap.api.navi.view.RouteOverLay naviRouteOverlay;
    CardView orderDetailCard;
    private RelativeLayout driverInfoLayout;
    DriverInfoHolder driverInfoHolder;
    private RelativeLayout evaluateLayout;
    EvaluateHolder evaluateHolder;
    private RelativeLayout evaluateResultLayout;
    EvaluateResultHolder evaluateResultHolder;
    private CardView waitingCard;
    WaitingDriverHolder waitingHolder;
    private ImageView backImage;
    private TextView titleText, rightText;
    private TextView notifyArrText, notifyAddText, notifyText;
    /**
     * Start and end options for the driver-received state and for the changed-destination (again)
     * markers; showDriverAndPrice resets startMarker and endMarker to null so they are redrawn,
     * but it does not reset the again pair.
     */
    MarkerOptions startMarker, endMarker, startAgainMarker, endAgainMarker;
    private TextView payText;
    OrderDetailPresenter presenter;
    /**
     * Star rating chosen on the evaluate panel and updated by its listener; it starts at 1, so a
     * bar the user never touches submits 1.
     */
    float rating = 1;
    private long timestamp = 0L;
    private LinearLayout infoLayout;
    private CardView titleCard;
    String couponId = null;
    int payType = 1;
    /**
     * Start and end of the most recent route request; onCalculateRouteSuccess takes the car
     * bearing from startNaviPoint.
     */
    protected NaviLatLng endNaviPoint, startNaviPoint;
    /**
     * Reused argument lists for calculateDriveRoute; each route method clears them and then adds
     * exactly one point to each.
     */
    protected final List<NaviLatLng> startNaviPoints = new ArrayList();
    protected final List<NaviLatLng> endNaviPoints = new ArrayList();
    /**
     * Only ever passed to calculateDriveRoute in the code shown, and nothing adds to it, so routes
     * are requested without way points.
     */
    protected List<NaviLatLng> wayPoints = new ArrayList<>();
    /**
     * Destination chosen in the site picker; the presenter reads it through the getters when
     * changeDestination runs.
     */
    private String destinationName;
    private double destinationLongitude, destinationLatitude;
    /**
     * Request code shared by goToSelectDestination and onActivityResult to recognise the site
     * picker result.
     */
    private final int requestCodeSelectSite = 101;
    /**
     * One-shot flags. isFirstLocation guards the car-to-pickup route, isFirstRoute the
     * start-to-end route, and isFirstState the route reset in showChangeDestination. Some paths
     * clear more than one flag, so one route request can suppress another.
     */
    private boolean isFirstLocation = true;
    private boolean isFirstRoute = true;
    private boolean isFirstState = true;
    /**
     * Becomes true after the first successful route calculation; until then driver positions are
     * not passed to the navigator.
     */
    private boolean naviStarted = false;

    @Override
    public void showDriverAndPrice(MDriverAndOrderAndPrice orderInfo) {
        this.orderInfo = orderInfo;
        order = orderInfo.getOrder();
        driver = orderInfo.getDriverTaxi();
        priceBean = orderInfo.getPriceBean();
        // The title is set before the switch, so it follows the order state even for states the
        // switch ignores.
        titleText.setText(OrderStatus.getOrderStateStr(order.getOrderState()));
        switch (order.getOrderState()) {
            case OrderStatus.STATUS_LOCK:
            case OrderStatus.STATUS_DISPATCH_FAILED:
            case OrderStatus.STATUS_CANCEL:
            case OrderStatus.STATUS_ORDER_EXECUTE_FAILED:
                // clear removes every overlay on the map, not only the tagged markers, before
                // showCancelledState adds the fail markers.
                mAMap.clear();
                showCancelledState();
                break;
            case OrderStatus.STATUS_RECEIVED:
                clearTempMarkers();
                startMarker = null;
                endMarker = null;
                showDriverAssigned();
                addStartEndMarkers(order);
                break;
            // Riding: the on options are reset so that addOnMarkers, which clears the tagged
            // markers itself, draws them at the current order coordinates; showChangeDestination
            // may also request the first start-to-end route.
            case OrderStatus.STATUS_TAKE_ON_CAR:
                clearTempMarkers();
                startOnMarker = null;
                endOnMarker = null;
                showChangeDestination();
                addOnMarkers();
                loadDriverInfo();
                break;
            // After drop-off or payment the whole map is cleared; showEvaluateState then asks the
            // presenter for the travelled route and the evaluation tags.
            case OrderStatus.STATUS_TAKE_OFF_CAR:
            case OrderStatus.STATUS_ORDER_PAY:
                clearTempMarkers();
                mAMap.clear();
                showEvaluateState();
                loadDriverInfo();
                break;
            // Evaluated or complained orders keep the existing map overlays and switch to the
            // read-only result panel.
            case OrderStatus.STATUS_ORDER_COMPLAINT:
            case OrderStatus.STATUS_ORDER_EVALUATE:
                showEvaluateResult();
                loadDriverInfo();
                break;
        }
    }

    @Override
    public void showPriceDetail(OrderPriceDetail priceDetail) {
        this.priceDetail = priceDetail;
        priceDialog = new PriceDetailDialog(self);
        priceDialog.show();
        priceDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Launches the screen for one order; initData reads the same orderId extra.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, TaxiCarOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Clears SystemService.stopped, starts the background service, connects the socket client and
     * then sends the message built by connectScheduledMessage for the current passenger.
     */
    private void initSocket() {
        SystemService.stopped = false;
        com.xdandroid.hellodaemon.DaemonEnv.startServiceMayBind(SystemService.class);
        SocketClient.getInstance().connect();
        // The send is posted 500 ms later on the main looper rather than sent right after connect.
        new Handler().postDelayed(TaxiCarOrderDetailActivity::sendCarLocationRequest, 500);
    }

    /**
     * Price breakdown dialog built from the order addresses and priceDetail; a row is hidden when
     * its value is zero.
     */
    private class PriceDetailDialog extends BaseDialog<PriceDetailDialog> {
        PriceDetailDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            // A width ratio of 0.9 is passed to BaseDialog before the content is inflated.
            setWidthRatio(0.9f);
            View view = View.inflate(self, R.layout.dialog_order_detail, null);
            TextView txtstartPoints = (TextView) view.findViewById(R.id.txtStartPoints);
            TextView txtEndPoints = (TextView) view.findViewById(R.id.txtEndPoints);
            TextView totalMileage = (TextView) view.findViewById(R.id.totalMileage);
            RelativeLayout rl_totalMileage = (RelativeLayout) view.findViewById(R.id.rl_totalMileage);
            TextView total_time = (TextView) view.findViewById(R.id.total_time);
            RelativeLayout rl_total_time = (RelativeLayout) view.findViewById(R.id.rl_total_time);
            TextView startPrice = (TextView) view.findViewById(R.id.startPrice);
            RelativeLayout rl_startPrice = (RelativeLayout) view.findViewById(R.id.rl_startPrice);
            TextView milePrice = (TextView) view.findViewById(R.id.milePrice);
            RelativeLayout rl_milePrice = (RelativeLayout) view.findViewById(R.id.rl_milePrice);
            TextView timePrice = (TextView) view.findViewById(R.id.timePrice);
            RelativeLayout rl_timePrice = (RelativeLayout) view.findViewById(R.id.rl_timePrice);
            TextView farUpPrice = (TextView) view.findViewById(R.id.farUpPrice);
            RelativeLayout rl_farUpPrice = (RelativeLayout) view.findViewById(R.id.rl_farUpPrice);
            TextView peakUpPrice = (TextView) view.findViewById(R.id.peakUpPrice);
            RelativeLayout rl_peakUpPrice = (RelativeLayout) view.findViewById(R.id.rl_peakUpPrice);
            TextView nightUpPrice = (TextView) view.findViewById(R.id.nightUpPrice);
            RelativeLayout rl_nightUpPrice = (RelativeLayout) view.findViewById(R.id.rl_nightUpPrice);
            TextView otherPrice = (TextView) view.findViewById(R.id.otherPrice);
            RelativeLayout rl_otherPrice = (RelativeLayout) view.findViewById(R.id.rl_otherPrice);
            TextView discountsPrice = (TextView) view.findViewById(R.id.discountsPrice);
            RelativeLayout rl_discountsPrice = (RelativeLayout) view.findViewById(R.id.rl_discountsPrice);
            TextView factPrice = (TextView) view.findViewById(R.id.factPrice);
            RelativeLayout rl_factPrice = (RelativeLayout) view.findViewById(R.id.rl_factPrice);
            TextView totalPrice = (TextView) view.findViewById(R.id.totalPrice);
            RelativeLayout rl_totalPrice = (RelativeLayout) view.findViewById(R.id.rl_totalPrice);

            // Addresses come from orderInfo, so showDriverAndPrice must have run before this
            // dialog is built.
            txtstartPoints.setText(orderInfo.getOrder().getStartAddress());
            txtEndPoints.setText(orderInfo.getOrder().getEndAddress());
            // Distance and time are shown raw with an m or s suffix and no unit conversion: a
            // total mileage of 3200 shows 3200m, a total time of 900 shows 900s, and 0 hides the
            // row.
            if (priceDetail.getTotalMileage() != 0) {
                totalMileage.setText(priceDetail.getTotalMileage() + "m");
            } else {
                rl_totalMileage.setVisibility(View.GONE);
            }
            if (priceDetail.getTotalTime() != 0) {
                total_time.setText(priceDetail.getTotalTime() + "s");
            } else {
                rl_total_time.setVisibility(View.GONE);
            }

            // Each amount is turned into a string and compared with "0" through
            // BigDecimalUtils.compare; when that returns true the amount is shown with a suffix
            // character, otherwise the whole row is hidden. The same rule holds for every amount
            // below.
            if (BigDecimalUtils.compare(priceDetail.getStartPrice() + "", "0")) {
                startPrice.setText(priceDetail.getStartPrice() + "\u5143");
            } else {
                rl_startPrice.setVisibility(View.GONE);
            }
            if (BigDecimalUtils.compare(priceDetail.getMilePrice() + "", "0")) {
                milePrice.setText(priceDetail.getMilePrice() + "\u5143");
            } else {
                rl_milePrice.setVisibility(View.GONE);
            }
            if (BigDecimalUtils.compare(priceDetail.getTimePrice() + "", "0")) {
                timePrice.setText(priceDetail.getTimePrice() + "\u5143");
            } else {
                rl_timePrice.setVisibility(View.GONE);
            }
            if (BigDecimalUtils.compare(priceDetail.getFarUpPrice() + "", "0")) {
                farUpPrice.setText(priceDetail.getFarUpPrice() + "\u5143");
            } else {
                rl_farUpPrice.setVisibility(View.GONE);
            }
            if (BigDecimalUtils.compare(priceDetail.getPeakUpPrice() + "", "0")) {
                peakUpPrice.setText(priceDetail.getPeakUpPrice() + "\u5143");
            } else {
                rl_peakUpPrice.setVisibility(View.GONE);
            }
            if (BigDecimalUtils.compare(priceDetail.getNightUpPrice() + "", "0")) {
                nightUpPrice.setText(priceDetail.getNightUpPrice() + "\u5143");
            } else {
                rl_nightUpPrice.setVisibility(View.GONE);
            }
            if (BigDecimalUtils.compare(priceDetail.getOtherPrice() + "", "0")) {
                otherPrice.setText(priceDetail.getOtherPrice() + "\u5143");
            } else {
                rl_otherPrice.setVisibility(View.GONE);
            }
            if (BigDecimalUtils.compare(priceDetail.getDiscountsPrice() + "", "0")) {
                discountsPrice.setText(priceDetail.getDiscountsPrice() + "\u5143");
            } else {
                rl_discountsPrice.setVisibility(View.GONE);
            }
            if (BigDecimalUtils.compare(priceDetail.getFactPrice() + "", "0")) {
                factPrice.setText(priceDetail.getFactPrice() + "\u5143");
            } else {
                rl_factPrice.setVisibility(View.GONE);
            }
            if (BigDecimalUtils.compare(priceDetail.getTotalPrice() + "", "0")) {
                totalPrice.setText(priceDetail.getTotalPrice() + "\u5143");
            } else {
                rl_totalPrice.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public void onSetupContent() {

        }
    }

    /**
     * Builds the closing tip dialog. Its finish button and any dismissal, including one by back or
     * by an outside touch, finish the activity.
     */
    private void showThanksDialog() {
        tipDialog = new TipDialog(this)
                .setCorrectText(getString(R.string.thanks_for_use))
                .setFinishText(getString(R.string.sure))
                .setOnFinishListener(new TipDialog.OnFinishListener() {
                    @Override
                    public void onFinish(View clickView) {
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

    @Override
    public void onEvaluated() {
        presenter.loadOrderPrice();
        showTip("评价成功");
    }

    /**
     * Click handler shared by several views and debounced by its base class; each registered view
     * gets its own instance. A view with no branch here, such as payText, does nothing when
     * clicked.
     */
    private class ClickListener extends DebouncedClickListener {
        @Override
        protected void onSingleClick(View view) {
            if (view == backImage) {
                finish();
            } else if (view == waitingHolder.getCancelButton()) {
                BottomSheetDialogFragment dialog = new BottomDialogPhotoFragment.Builder()
                        .setListener(new BottomDialogPhotoFragment.PhotoActionListener() {
                            @Override
                            public void onAlbumSelected() {
                                cancelOrder(0);
                            }

                            @Override
                            public void onCameraSelected() {
                                cancelOrder(1);
                            }

                            @Override
                            public void exit() {
                                cancelOrder(2);
                            }
                        }).build();
                // The sheet is shown only when a fragment manager is available.
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager != null) {
                    dialog.show(fragmentManager, "dialog");
                }
            } else if (view == evaluateHolder.getSubmitButton()) {
                // Submitting needs a non-null tag selection that is not blank, so a string of
                // spaces counts as empty. The presenter then reads the score, text and tags
                // through getEvaluateScore, getEvaluateDetail and getSelectedTagIds.
                if (evaluateHolder.getTagsView().getSelectedTags() == null || evaluateHolder.getTagsView().getSelectedTags().trim().length() == 0) {
                    showTip(getString(R.string.tip_choose_tag));
                } else {
                    presenter.evaluateDriver();
                }
            } else if (view == rightText) {
                // Opens the complaint screen with the order id, driver id and driver phone;
                // rightText only gets this listener in showEvaluateResult.
                PassengerRouter.toComplaint("DCCX201801",order.getOrderId(),order.getDriverId(),order.getDriverPhone());
            }
        }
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
        naviMapView = (TextureMapView) findViewById(R.id.navi_view);
        titleCard = (CardView) findViewById(R.id.layoutTitle);
        backImage = (ImageView) findViewById(R.id.imgBack);
        payText = (TextView) findViewById(R.id.txtOrderPay);
        titleText = (TextView) findViewById(R.id.txtTitle);
        rightText = (TextView) findViewById(R.id.txtRight);

        notifyArrText = (TextView) findViewById(R.id.txtNotifyArr);
        notifyAddText = (TextView) findViewById(R.id.txtNotifyAdd);
        notifyText = (TextView) findViewById(R.id.txtNotify);

        infoLayout = (LinearLayout) findViewById(R.id.ll_info);

        orderDetailCard = (CardView) findViewById(R.id.layoutOrderDetail);
        driverInfoLayout = (RelativeLayout) findViewById(R.id.layoutDriverInfo);
        driverInfoHolder = new DriverInfoHolder(driverInfoLayout);
        evaluateLayout = (RelativeLayout) findViewById(R.id.layoutEvaluate);
        evaluateHolder = new EvaluateHolder(evaluateLayout);
        evaluateResultLayout = (RelativeLayout) findViewById(R.id.layoutEvaluateResult);
        evaluateResultHolder = new EvaluateResultHolder(evaluateResultLayout);
        waitingCard = (CardView) findViewById(R.id.layoutWaitingForDriver);
        waitingHolder = new WaitingDriverHolder(waitingCard);
        priceLayout = (RelativeLayout) findViewById(R.id.layoutprice);
        priceHolder = new PriceHolder(priceLayout);

        backImage.setOnClickListener(new ClickListener());
        waitingHolder.getCancelButton().setOnClickListener(new ClickListener());
        payText.setOnClickListener(new ClickListener());
        evaluateHolder.getSubmitButton().setOnClickListener(new ClickListener());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new OrderDetailPresenter(this);
        // A new MOrderDetail carries the id until the first showDriverAndPrice replaces it.
        order = new MOrderDetail();
        String orderId = getIntent().getStringExtra("orderId");
        order.setOrderId(orderId);
        presenter.loadOrderPrice();
        initSocket();
        showThanksDialog();
        initNavi(savedInstanceState);
        payText.setVisibility(View.GONE);
    }

    private void initNavi(Bundle savedInstanceState) {
        // The map view must receive onCreate with the saved state before getMap is called;
        // onResume, onPause, onSaveInstanceState and onDestroy forward the rest of its lifecycle.
        naviMapView.onCreate(savedInstanceState);
        mAMap = naviMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        naviManager = com.amap.api.navi.AMapNavi.getInstance(CTApplication.appContext);
        mapHelper = new CarOverlay(this, naviMapView);
        naviManager.addAMapNaviListener(this);
        // Lets updateCarLocation feed the driver's reported positions into navigation through
        // setExtraGPSData.
        naviManager.setIsUseExtraGPSData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == requestCodeSelectSite) {
            if (data != null) {
                PoiItem poiItem = (PoiItem) data.getParcelableExtra("data");
                // removeDistrictNames turns the POI title into the destination name that the
                // presenter sends.
                destinationName = StringFormatUtils.removeDistrictNames(poiItem.getTitle());
                destinationLongitude = poiItem.getLatLonPoint().getLongitude();
                destinationLatitude = poiItem.getLatLonPoint().getLatitude();
                presenter.changeDestination();
            } else {
                showTip(getString(R.string.tip_select_site_error));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        // The map view is destroyed before mAMap.clear runs on the map obtained from it.
        naviMapView.onDestroy();
        naviManager.stopNavi();
        naviManager.destroy();
        naviManager.removeAMapNaviListener(this);
        mAMap.clear();
        if (mapHelper != null)
            mapHelper.destroy();
        if (naviRouteOverlay != null) {
            naviRouteOverlay.removeFromMap();
            naviRouteOverlay.destroy();
        }
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public String getToken() {
        // Returns the session token, and null when logged out.
        if (UserSession.isLoggedIn()) {
            return MUser.getCurrentToken();
        } else {
            return null;
        }
    }

    @Override
    public String getPassengerId() {
        return MUser.getCurrentUserInfo() != null
                ? String.valueOf(MUser.getCurrentUserInfo().getPassengerId())
                : null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviMapView.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverSocketMessage(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        int soMessage;
        try {
            // A null or non-numeric action is ignored because parsing fails.
            soMessage = Integer.parseInt(action);
        } catch (Exception e) {
            return;
        }
        switch (soMessage) {
            case 2013:// 司机的当前位置
                // The content's string form is parsed as JSON into a LocationModel. The first
                // position draws the car-to-pickup route and clears isFirstLocation and
                // isFirstState even when drawRouteFromCar returns early because the order is not
                // in STATUS_RECEIVED; showChangeDestination then skips its route reset.
                ReceiveData data = (ReceiveData) intent.getSerializableExtra("data");
                String carLocationStr = String.valueOf(data.getContent());
                carLocation = new Gson().fromJson(carLocationStr, LocationModel.class);
                if (isFirstLocation) {
                    drawRouteFromCar(carLocation);
                    isFirstLocation = false;
                    isFirstState = false;
                }
                LogUtils.e("出租车的位置啊" + carLocation);
                LogUtils.e("出租车的位置啊" + "isCanUse" + naviStarted);
                // Positions reach the navigator only after a route has been calculated, since
                // naviStarted is set in onCalculateRouteSuccess.
                if (carLocation != null && naviStarted) {
                    updateCarLocation(carLocation);
                }
                break;
            // Both codes only refresh the order.
            case 2003:
            case 2006:
                presenter.loadOrderPrice();
                break;
            // Refreshes the order and, on the first such message, requests the start-to-end route;
            // drawRoute reads the coordinates of whichever order is stored at that moment.
            case 2002:
                presenter.loadOrderPrice();
                if (isFirstRoute) {
                    drawRoute();
                    isFirstRoute = false;
                }
                break;
            case 1011:
                ReceiveData data1 = (ReceiveData) intent.getSerializableExtra("data");
                // Converting the content to JSON and back lets Gson map the untyped content onto
                // MMessageInfo.
                MMessageInfo mMessageInfo = new Gson().fromJson(new Gson().toJson(data1.getContent()), MMessageInfo.class);
                LogUtils.e("\u6267\u884c\u4e86\u54c8\u54c8\u54c8\u54c8\u54c8\u8d70\u8fdb\u6765\u554a\u5c71\u8f66\u6d41\u91cf--------");
                break;
            case 444:
                // Ends the stored session and closes the screen.
                UserSession.logout();
                finish();
                break;
        }
    }

    /**
     * Reads the current user without a null check, so a user must be stored when the delayed task
     * runs.
     */
    private static void sendCarLocationRequest() {
        MUser currentUserInfo = MUser.getCurrentUserInfo();
        SocketClient.getInstance().send(SocketOrderMessages.connectScheduledMessage(currentUserInfo.getPassengerId()));
    }

    private void loadDriverInfo() {
        // Posts to the UI thread and fills the driver panel only when driver is non-null: it masks
        // the surname, sets the rating and builds the avatar URL from the current token, the
        // passenger id and the driver's image path, with a default portrait as placeholder.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (driver != null) {
                    driverInfoHolder.getNameView().setText(StringFormatUtils.maskSurname(driver.getName()));
                    driverInfoHolder.getRatingView().setRating(driver.getEvaluate());
                    ImageLoader.loadCircleOrPlaceholderImage(
                            self,
                            MUser.getFormatImageUrl(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(),
                                    driver.getHeadImageUrl()),
                            driverInfoHolder.getAvatarView(),
                            R.mipmap.ic_default_head_portrait);
                }
            }
        });
    }

    /**
     * Opens the site picker for a result; onActivityResult recognises the answer by
     * requestCodeSelectSite.
     */
    private void goToSelectDestination() {
        PassengerRouter.toSelectSites(self, requestCodeSelectSite);
    }

    /**
     * Fills the car colour and plate from the order and wires the call and alarm buttons of the
     * driver panel; used by the evaluate and result states.
     */
    private void bindCarInfo() {
        LogUtils.e("显示司机的信息22" + order.getCarColor());
        LogUtils.e("显示司机的信息33" + order.getCarCardNum());
        driverInfoHolder.getCarColorView().setText(order.getCarColor());
        driverInfoHolder.getCarNumView().setText(order.getCarCardNum());
        driverInfoHolder.getCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling is allowed only while downTime is present and parses to less than 24
                // hours ago; otherwise a tip is shown.
                if (order.getDownTime() != null && isWithin24Hours(order.getDownTime())) {
                    DeviceInfo.callPhone(TaxiCarOrderDetailActivity.this, order.getDriverPhone());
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

    @Override
    public void showChangeOrderPrice(ChangeOrderAndPrice changeOrderAndPrice) {
        clearTempMarkers();
        presenter.loadDriverPrice();
        showTip("修改成功");
    }

    @Override
    public void showOrderError(String errStr) {
        showTip(errStr);
    }

    /**
     * Parses a local date-time in the device's default time zone and compares it with now in
     * milliseconds. Example: 23 hours ago gives 82,800,000 ms, under the 86,400,000 limit, so
     * true; 25 hours ago gives 90,000,000, so false. A future time gives a negative difference and
     * also true, and an unparsable string gives false.
     */
    public boolean isWithin24Hours(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        long timeDifference = new Date().getTime() - date.getTime();
        // 24 * 60 * 60 * 1000 is 86,400,000, which fits in an int before it is compared with the
        // long difference.
        return timeDifference < 24 * 60 * 60 * 1000;
    }

    @Override
    public void showRoutePointsError(String error) {
        showTip(error);
    }

    @Override
    public void showTagsError(String error) {

    }

    @Override
    public void showEvaluateError(String error) {
        showTip(error);
    }

    @Override
    public void showPriceDetailError(String errStr) {

    }

    @Override
    public void showChangeDestinationError(String error) {
        // The error text from the presenter is dropped and a fixed failure tip is shown instead.
        showTip("修改失败");
    }

    @Override
    public void updateDriverAndPrice(MDriverAndOrderAndPrice orderInfo) {
        MOrderDetail order2 = orderInfo.getOrder();
        if (order.getOrderState() == OrderStatus.STATUS_TAKE_ON_CAR) {
            addAgainMarkers(order2);
            startNaviPoint = new NaviLatLng(order.getStartLatitude(), order.getStartLongitude());
            endNaviPoint = new NaviLatLng(order2.getEndLatitude(), order2.getEndLongitude());
            startNaviPoints.clear();
            endNaviPoints.clear();
            startNaviPoints.add(startNaviPoint);
            endNaviPoints.add(endNaviPoint);
            // The same drive mode 2 is passed by every route request in this class.
            int driveMode = 2;
            naviManager.calculateDriveRoute(startNaviPoints, endNaviPoints, wayPoints, driveMode);
        }
    }

    @Override
    public void showRoutePoints(List<LatLng> routePoints) {

        this.routePoints.clear();
        this.routePoints.addAll(routePoints);
        // Each call adds a new polyline; routeLine keeps only the latest one.
        routeLine = mAMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture))
                .addAll(this.routePoints).useGradient(true)
                .width(36f));

        MarkerOptions startMarker, endMarker;
        View endMarkerView;
        // With a single point the start and end coincide, so both markers sit on the same spot and
        // the bounds cover one point.
        if (routePoints.size() == 1) {
            LatLng start = new LatLng(routePoints.get(0).latitude, routePoints.get(0).longitude);
            LatLng end = new LatLng(routePoints.get(0).latitude, routePoints.get(0).longitude);
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(start)
                    .include(end)
                    .build();
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 260));

            View startMakerView = View.inflate(this, R.layout.view_car_marker, null);
            ImageView imageView = (ImageView) startMakerView.findViewById(R.id.img_car_marker);
            imageView.setImageResource(R.mipmap.amap_start);
            startMarker = new MarkerOptions();
            startMarker.position(start);
            startMarker.icon(BitmapDescriptorFactory.fromView(startMakerView));
            mAMap.addMarker(startMarker);

            endMarkerView = View.inflate(this, R.layout.view_car_marker, null);
            ((ImageView) endMarkerView.findViewById(R.id.img_car_marker))
                    .setImageResource(R.mipmap.amap_end);
            endMarker = new MarkerOptions();
            endMarker.position(end);
        } else if (routePoints.size() >= 2) {
            LatLng start = new LatLng(routePoints.get(0).latitude, routePoints.get(0).longitude);
            LatLng end = new LatLng(routePoints.get(routePoints.size() - 1).latitude, routePoints.get(routePoints.size() - 1).longitude);
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(start)
                    .include(end)
                    .build();
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 260));

            View startMarkerView = View.inflate(this, R.layout.view_car_marker, null);
            ((ImageView) startMarkerView.findViewById(R.id.img_car_marker))
                    .setImageResource(R.mipmap.amap_start);
            startMarker = new MarkerOptions();
            startMarker.position(start);
            startMarker.icon(BitmapDescriptorFactory.fromView(startMarkerView));
            mAMap.addMarker(startMarker);

            endMarkerView = View.inflate(this, R.layout.view_car_marker, null);
            ((ImageView) endMarkerView.findViewById(R.id.img_car_marker))
                    .setImageResource(R.mipmap.amap_end);
            endMarker = new MarkerOptions();
            endMarker.position(end);
        } else {
            // An empty list returns here, after the polyline was already added, with no markers
            // and no camera move.
            return;
        }
        // endMarkerView was prepared in whichever branch ran, so the end icon is attached here for
        // both cases.
        endMarker.icon(BitmapDescriptorFactory.fromView(endMarkerView));
        mAMap.addMarker(endMarker);
    }

    @Override
    public void showTags(List<MTag> tags) {
        evaluateHolder.getTagsView().setData(tags);
    }

    /**
     * Latest route polyline and its points, both set by showRoutePoints.
     */
    private Polyline routeLine = null;
    List<LatLng> routePoints = new ArrayList<>();

    /**
     * Requests a drive route from the order's start to its end; the navigator answers through
     * onCalculateRouteSuccess or a failure callback.
     */
    private void drawRoute() {
        startNaviPoints.clear();
        endNaviPoints.clear();
        startNaviPoint = new NaviLatLng(order.getStartLatitude(), order.getStartLongitude());
        endNaviPoint = new NaviLatLng(order.getEndLatitude(), order.getEndLongitude());
        startNaviPoints.add(startNaviPoint);
        endNaviPoints.add(endNaviPoint);
        int driveMode = 2;
        naviManager.calculateDriveRoute(startNaviPoints, endNaviPoints, wayPoints, driveMode);
    }

    /**
     * Routes from the car to the pickup point; nothing is requested unless the order is in
     * STATUS_RECEIVED.
     */
    private void drawRouteFromCar(LocationModel carLocation) {
        if (order.getOrderState() != OrderStatus.STATUS_RECEIVED) {
            return;
        }
        // The car's reported position becomes the route start and the order's start point becomes
        // its end.
        startNaviPoint = new NaviLatLng(carLocation.getLatitude(), carLocation.getLongitude());
        endNaviPoint = new NaviLatLng(order.getStartLatitude(), order.getStartLongitude());
        startNaviPoints.clear();
        endNaviPoints.clear();
        startNaviPoints.add(startNaviPoint);
        endNaviPoints.add(endNaviPoint);
        int driveMode = 2;
        naviManager.calculateDriveRoute(startNaviPoints, endNaviPoints, wayPoints, driveMode);
    }

    /**
     * Same start-to-end request as drawRoute; showChangeDestination calls it at most once.
     */
    private void resetRoute() {
        // Clearing both lists first means the navigator gets exactly one start and one end point.
        if (!startNaviPoints.isEmpty()) {
            startNaviPoints.clear();
        }
        if (!endNaviPoints.isEmpty()) {
            endNaviPoints.clear();
        }

        startNaviPoint = new NaviLatLng(order.getStartLatitude(), order.getStartLongitude());
        endNaviPoint = new NaviLatLng(order.getEndLatitude(), order.getEndLongitude());
        startNaviPoints.add(startNaviPoint);
        endNaviPoints.add(endNaviPoint);
        int driveMode = 2;
        naviManager.calculateDriveRoute(startNaviPoints, endNaviPoints, wayPoints, driveMode);
    }

    /**
     * Adds the pickup and destination markers of the received state, each tagged with a string
     * object so clearTempMarkers can find it.
     */
    private void addStartEndMarkers(MOrderDetail orderDetail) {

        LatLng startLatlng = new LatLng(orderDetail.getStartLatitude(), orderDetail.getStartLongitude());
        LatLng endLatlng = new LatLng(orderDetail.getEndLatitude(), orderDetail.getEndLongitude());

        // The null check keeps repeated calls from stacking duplicates. The state-5 refresh clears
        // the fields after clearTempMarkers, so the markers are drawn again.
        if (startMarker == null) {
            View startMarkerView = View.inflate(this, R.layout.view_car_marker, null);
            ImageView imageView = (ImageView) startMarkerView.findViewById(R.id.img_car_marker);
            imageView.setImageResource(R.mipmap.amap_start);
            startMarker = new MarkerOptions();
            startMarker.position(startLatlng);
            startMarker.icon(BitmapDescriptorFactory.fromView(startMarkerView));
            mAMap.addMarker(startMarker).setObject("markerOption_start");
        }

        if (endMarker == null) {
            View endMarkerView = View.inflate(this, R.layout.view_car_marker, null);
            ((ImageView) endMarkerView.findViewById(R.id.img_car_marker))
                    .setImageResource(R.mipmap.amap_end);
            endMarker = new MarkerOptions();
            endMarker.position(endLatlng);
            endMarker.icon(BitmapDescriptorFactory.fromView(endMarkerView));
            mAMap.addMarker(endMarker).setObject("markerOption_end");
        }
    }

    /**
     * Marks the new start and end after a destination change, clearing every tagged marker first.
     * The again options are built only while null, and showDriverAndPrice resets the received and
     * riding pairs but not this one.
     */
    private void addAgainMarkers(MOrderDetail orderDetail) {

        clearTempMarkers();
        LatLng startLatlng = new LatLng(orderDetail.getStartLatitude(), orderDetail.getStartLongitude());
        LatLng endLatlng = new LatLng(orderDetail.getEndLatitude(), orderDetail.getEndLongitude());

        if (startAgainMarker == null) {
            View startMarkerView = View.inflate(this, R.layout.view_car_marker, null);
            ImageView imageView = (ImageView) startMarkerView.findViewById(R.id.img_car_marker);
            imageView.setImageResource(R.mipmap.amap_start);
            startAgainMarker = new MarkerOptions();
            startAgainMarker.position(startLatlng);
            startAgainMarker.icon(BitmapDescriptorFactory.fromView(startMarkerView));
            mAMap.addMarker(startAgainMarker).setObject("markerOption_start_again");
        }

        if (endAgainMarker == null) {
            View endMarkerView = View.inflate(this, R.layout.view_car_marker, null);
            ((ImageView) endMarkerView.findViewById(R.id.img_car_marker))
                    .setImageResource(R.mipmap.amap_end);
            endAgainMarker = new MarkerOptions();
            endAgainMarker.position(endLatlng);
            endAgainMarker.icon(BitmapDescriptorFactory.fromView(endMarkerView));
            mAMap.addMarker(endAgainMarker).setObject("markerOption_end_again");
        }
    }

    /**
     * Adds the start and end markers of a cancelled or failed order at the given coordinates, each
     * only while its options field is null.
     */
    private void addFailMarkers(LatLng orderStartLatLng, LatLng orderEndLatLng) {

        if (startFailMarker == null) {
            View startMarkerView = View.inflate(this, R.layout.view_car_marker, null);
            ImageView imageView = (ImageView) startMarkerView.findViewById(R.id.img_car_marker);
            imageView.setImageResource(R.mipmap.amap_start);
            startFailMarker = new MarkerOptions();
            startFailMarker.position(orderStartLatLng);
            startFailMarker.icon(BitmapDescriptorFactory.fromView(startMarkerView));
            mAMap.addMarker(startFailMarker).setObject("markerOption_start_fail");
        }

        if (endFailMarker == null) {
            View endMarkerView = View.inflate(this, R.layout.view_car_marker, null);
            ((ImageView) endMarkerView.findViewById(R.id.img_car_marker))
                    .setImageResource(R.mipmap.amap_end);
            endFailMarker = new MarkerOptions();
            endFailMarker.position(orderEndLatLng);
            endFailMarker.icon(BitmapDescriptorFactory.fromView(endMarkerView));
            mAMap.addMarker(endFailMarker).setObject("markerOption_end_fail");
        }
    }

    /**
     * Adds the riding start and end markers at the stored order's coordinates after removing every
     * tagged marker, including those of the received state.
     */
    private void addOnMarkers() {

        clearTempMarkers();
        LatLng startLatlng = new LatLng(order.getStartLatitude(), order.getStartLongitude());
        LatLng endLatlng = new LatLng(order.getEndLatitude(), order.getEndLongitude());

        if (startOnMarker == null) {
            View startOnMarkerView = View.inflate(this, R.layout.view_car_marker, null);
            ImageView imageView = (ImageView) startOnMarkerView.findViewById(R.id.img_car_marker);
            imageView.setImageResource(R.mipmap.amap_start);
            startOnMarker = new MarkerOptions();
            startOnMarker.position(startLatlng);
            startOnMarker.icon(BitmapDescriptorFactory.fromView(startOnMarkerView));
            mAMap.addMarker(startOnMarker).setObject("markerOption_start_on");
        }

        if (endOnMarker == null) {
            View endOnMarkerView = View.inflate(this, R.layout.view_car_marker, null);
            ((ImageView) endOnMarkerView.findViewById(R.id.img_car_marker))
                    .setImageResource(R.mipmap.amap_end);
            endOnMarker = new MarkerOptions();
            endOnMarker.position(endLatlng);
            endOnMarker.icon(BitmapDescriptorFactory.fromView(endOnMarkerView));
            mAMap.addMarker(endOnMarker).setObject("markerOption_end_on");
        }
    }

    /**
     * Sends a cancel request over the socket with the order id, the reason id and the passenger's
     * id and phone; with no stored user only a login tip is shown.
     */
    private void cancelOrder(int model) {
        MUser userInfo = MUser.getCurrentUserInfo();
        if (userInfo != null) {
            MCancelOrder order2 = new MCancelOrder();
            order2.setOrderId(order.getOrderId());
            order2.setCancelReasonID(model);
            order2.setPassengerId(String.valueOf(userInfo.getPassengerId()));
            order2.setPassengerPhone(userInfo.getPassengerPhone());
            // The passenger id is passed both inside the cancel model and to the message builder.
            SocketClient.getInstance().send(SocketOrderMessages.taxiOrderCancelMessage(order2, userInfo.getPassengerId()));
        } else {
            showTip(getString(R.string.tip_login_first));
        }
    }

    /**
     * Cancelled or failed panel set: hides every order panel and payText, turns off the
     * my-location layer, clears the order's chat history, adds the fail markers and fits both ends
     * with 280 padding.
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
        // The stored chat for this order is cleared once the order ends in cancellation.
        ChatManager.clearMessageHistory(order.getOrderId());

        LatLng orderStartLatLng = new LatLng(order.getStartLatitude(), order.getStartLongitude());
        LatLng orderEndLatLng = new LatLng(order.getEndLatitude(), order.getEndLongitude());
        addFailMarkers(orderStartLatLng, orderEndLatLng);

        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(orderStartLatLng)
                .include(orderEndLatLng)
                .build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 280));
    }

    /**
     * Driver-assigned panel set: shows the waiting card with car colour, plate, avatar, masked
     * name and rating, and wires the call, chat, service call and safety buttons. The driver
     * details are skipped when driver is null.
     */
    public void showDriverAssigned() {
        infoLayout.setVisibility(View.GONE);
        waitingHolder.getRootView().setVisibility(View.VISIBLE);
        evaluateHolder.getRootView().setVisibility(View.GONE);
        priceHolder.getRootView().setVisibility(View.GONE);
        evaluateResultHolder.getRootView().setVisibility(View.GONE);
        driverInfoHolder.getRootView().setVisibility(View.GONE);
        payText.setVisibility(View.GONE);
        mAMap.setMyLocationEnabled(false);
        if (order != null) {
            waitingHolder.getCarColorView().setText(order.getCarColor());
            waitingHolder.getCarNumView().setText(order.getCarCardNum());
        }
        if (driver != null) {
            ImageLoader.loadCircleOrPlaceholderImage(
                    self,
                    MUser.getFormatImageUrl(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(),
                            driver.getHeadImageUrl()),
                    waitingHolder.getAvatarView(),
                    R.mipmap.ic_default_head_portrait);
            waitingHolder.getNameView().setText(StringFormatUtils.maskSurname(driver.getName()));
            waitingHolder.getRatingView().setRating(driver.getEvaluate());
            waitingHolder.getExtraView().setVisibility(View.GONE);
        }
        waitingHolder.getCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the call button that bindCarInfo sets on the driver panel, this one has
                // no 24-hour check.
                DeviceInfo.callPhone(TaxiCarOrderDetailActivity.this, order.getDriverPhone());
            }
        });
        waitingHolder.getChatButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat opens for this order's id.
                ChatPassengerTaxiActivity.start(self, order.getOrderId());
            }
        });
        waitingHolder.getServiceCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Riding panel set: the driver and price panels are visible and the change button opens the
     * site picker. On the first state, and only when no start-to-end route has been requested yet,
     * it requests that route through resetRoute.
     */
    public void showChangeDestination() {
        infoLayout.setVisibility(View.GONE);
        orderDetailCard.setVisibility(View.VISIBLE);
        waitingHolder.getRootView().setVisibility(View.GONE);
        evaluateHolder.getRootView().setVisibility(View.GONE);
        priceHolder.getRootView().setVisibility(View.VISIBLE);
        evaluateResultHolder.getRootView().setVisibility(View.GONE);
        driverInfoHolder.getRootView().setVisibility(View.VISIBLE);
        driverInfoHolder.getAlarmButton().setVisibility(View.VISIBLE);
        driverInfoHolder.getServiceCallButton().setVisibility(View.VISIBLE);
        priceHolder.getPriceDetailView().setVisibility(View.VISIBLE);
        priceHolder.getChangeButton().setText("修改目的地");
        priceHolder.getPriceDetailView().setVisibility(View.GONE);
        payText.setVisibility(View.GONE);
        mAMap.setMyLocationEnabled(false);

        // isFirstState is already false if a driver position arrived first, so the reset is then
        // skipped.
        if (isFirstState) {
            isFirstState = false;
            isFirstLocation = false;
            if (isFirstRoute) {
                resetRoute();
                isFirstRoute = false;
            }
        }
        driverInfoHolder.getCarColorView().setText(order.getCarColor());
        driverInfoHolder.getCarNumView().setText(order.getCarCardNum());
        // The change button opens the site picker, whose result goes to onActivityResult and then
        // presenter.changeDestination.
        priceHolder.getChangeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSelectDestination();
            }
        });

        driverInfoHolder.getCallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.callPhone(TaxiCarOrderDetailActivity.this, order.getDriverPhone());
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
                ChatPassengerTaxiActivity.start(self, order.getOrderId());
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
     * After drop-off: shows the evaluate panel and the driver panel, hides the chat and change
     * buttons, and clears the order's chat history. It asks the presenter for the travelled route
     * and the evaluation tags, and fits start and end with 300 padding.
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
        priceHolder.getChangeButton().setVisibility(View.VISIBLE);
        priceHolder.getPriceDetailView().setVisibility(View.GONE);
        payText.setVisibility(View.GONE);
        driverInfoHolder.getChatButton().setVisibility(View.GONE);
        priceHolder.getChangeButton().setVisibility(View.GONE);

        if (driver != null) {
            waitingHolder.getRatingView().setRating(driver.getEvaluate());
        }
        bindCarInfo();

        // The listener stores the chosen stars in rating, which getEvaluateScore returns.
        evaluateHolder.getRatingView().setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                TaxiCarOrderDetailActivity.this.rating = rating;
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
        mAMap.setMyLocationEnabled(false);
        ChatManager.clearMessageHistory(order.getOrderId());

        // The route answer arrives in showRoutePoints and the tags in showTags.
        presenter.loadRoute();
        presenter.loadTags();
        LatLng orderStartLatLng = new LatLng(order.getStartLatitude(), order.getStartLongitude());
        LatLng orderEndLatLng = new LatLng(order.getEndLatitude(), order.getEndLongitude());

        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(orderStartLatLng)
                .include(orderEndLatLng)
                .build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300));
    }

    /**
     * Evaluated or complained: shows the stored score read-only, turns rightText into the
     * complaint entry, and lets the price detail view load the breakdown that showPriceDetail
     * displays.
     */
    public void showEvaluateResult() {
        infoLayout.setVisibility(View.GONE);
        orderDetailCard.setVisibility(View.VISIBLE);
        waitingHolder.getRootView().setVisibility(View.GONE);
        evaluateHolder.getRootView().setVisibility(View.GONE);
        priceHolder.getRootView().setVisibility(View.VISIBLE);
        evaluateResultHolder.getRootView().setVisibility(View.VISIBLE);
        driverInfoHolder.getRootView().setVisibility(View.VISIBLE);
        driverInfoHolder.getAlarmButton().setVisibility(View.VISIBLE);
        priceHolder.getPriceDetailView().setVisibility(View.VISIBLE);
        driverInfoHolder.getChatButton().setVisibility(View.GONE);
        priceHolder.getChangeButton().setVisibility(View.GONE);
        payText.setVisibility(View.GONE);
        // Labels rightText and gives it a ClickListener, whose rightText branch opens the
        // complaint screen.
        rightText.setText("投诉");
        rightText.setOnClickListener(new ClickListener());
        evaluateResultHolder.getRatingView().setClickable(false);
        evaluateResultHolder.getRatingView().setClearRatingEnabled(false);
        evaluateResultHolder.getRatingView().setRating(order.getpEvaluateScore());
        // Disabling clicks and clearing, and setting indicator mode, keeps the result bar
        // read-only.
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
                // The result arrives in showPriceDetail or showPriceDetailError.
                presenter.loadPriceDetail();
            }
        });
        bindCarInfo();
        mAMap.setMyLocationEnabled(false);
        if (driver != null) {
            waitingHolder.getRatingView().setRating(driver.getEvaluate());
        }
        // Requests the travelled route again; each answer adds another polyline in
        // showRoutePoints.
        presenter.loadRoute();
        LatLng orderStartLatLng = new LatLng(order.getStartLatitude(), order.getStartLongitude());
        LatLng orderEndLatLng = new LatLng(order.getEndLatitude(), order.getEndLongitude());

        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(orderStartLatLng)
                .include(orderEndLatLng)
                .build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300));
    }

    /**
     * These getters are how the presenter reads the order, the evaluation input and the chosen
     * destination from this screen.
     */
    @Override
    public MOrderDetail getOrderDetail() {
        return order;
    }

    @Override
    public String getEvaluateDetail() {
        return evaluateHolder.getInputView().getText().toString();
    }

    @Override
    public String getDestinationName() {
        return destinationName;
    }

    @Override
    public int getEvaluateScore() {
        return (int) rating;
    }

    @Override
    public double getDestinationLatitude() {
        return destinationLatitude;
    }

    @Override
    public double getDestinationLongitude() {
        return destinationLongitude;
    }

    @Override
    public String getSelectedTagIds() {
        return evaluateHolder.getTagsView().getSelectedTags();
    }

    /**
     * Builds the info view shown on the car marker. Called from onNaviInfoUpdate as (timeStr,
     * distanceStr), tv_marker_time shows the distance text and tv_time_info the time text.
     */
    protected View createCarWindowView(String duration, String distance) {
        View view = LayoutInflater.from(self).inflate(R.layout.module_info_car_window, null);
        TextView durationView = (TextView) view.findViewById(R.id.tv_marker_time);
        TextView distanceView = (TextView) view.findViewById(R.id.tv_time_info);
        durationView.setText(distance);
        distanceView.setText(duration);
        return view;
    }

    // Removes every marker tagged with a string object
    private void clearTempMarkers() {
        List<Marker> markers = mAMap.getMapScreenMarkers();
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            Object object = marker.getObject();
            // Every marker added by the add*Markers methods is tagged with a string, so all of
            // them are removed here. Their MarkerOptions fields stay non-null; the order-state
            // refresh resets the start and end ones so that they are added again.
            if (object instanceof String) {
                marker.remove();
            }
        }
    }

    /**
     * Turns a driver position into an Android Location and hands it to the navigator as external
     * GPS data, so navigation follows the driver rather than this device. Speed, accuracy, time
     * and bearing are copied; the bearing comes from the model's direction field.
     */
    private void updateCarLocation(LocationModel location) {
        Location location1 = new Location("GCJ-02");
        location1.setLongitude(location.getLongitude());
        location1.setLatitude(location.getLatitude());
        location1.setSpeed(location.getSpeed());
        location1.setAccuracy(location.getAccuracy());
        location1.setBearing(location.getDirection());
        location1.setTime(location.getPositionTime());
        // Accepted because initNavi enabled external GPS data on the navigator.
        naviManager.setExtraGPSData(2, location1);
    }

    /**
     * The map view and navigation view callbacks from here on do nothing in this screen; they
     * exist to satisfy the listener interfaces.
     */
    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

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

    /**
     * Only logs that the settings callback fired.
     */
    @Override
    public void onNaviSetting() {
        LogUtils.e("---------->onNaviSetting");

    }

    @Override
    public void onNaviCancel() {

    }

    @Override
    public boolean onNaviBackClick() {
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

    /**
     * Navigation lifecycle callbacks below are empty except where noted; route success and
     * navigation info are handled further down.
     */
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
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    /**
     * Route failures are ignored, so naviStarted keeps its previous value.
     */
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
    public void onCalculateRouteFailure(com.amap.api.navi.model.AMapCalcRouteResult result) {

    }

    /**
     * Marks navigation as started, makes the camera follow the car, builds the styled route
     * overlay once, draws the new path on it, places the car marker and starts navigation.
     */
    @Override
    public void onCalculateRouteSuccess(com.amap.api.navi.model.AMapCalcRouteResult result) {
        LogUtils.e("我是成功啊啊啊啊啊啊");
        naviStarted = true;
        mapHelper.setFollowCamera(true);
        // The path just calculated by the navigator; the overlay, bearing and end point all come
        // from it.
        com.amap.api.navi.model.AMapNaviPath routeInfo = naviManager.getNaviPath();
        if (routeInfo != null) {
            if (naviRouteOverlay == null) {
                // Created once; later calculations reuse it and only replace the path below.
                naviRouteOverlay = new com.amap.api.navi.view.RouteOverLay(naviMapView.getMap(), routeInfo, this);

                BitmapDescriptor startBD = BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_aolr);
                BitmapDescriptor wayBD = BitmapDescriptorFactory.fromResource(R.mipmap.custtexture);
                BitmapDescriptor endBD = BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_no);
                BitmapDescriptor driveBD = BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_green);
                BitmapDescriptor haveBD = BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_slow);
                BitmapDescriptor normalBD = BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_bad);
                BitmapDescriptor badBD = BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_grayred);
                BitmapDescriptor passBD = BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_pass);
                // Textures are assigned by setter, not by variable name: for example setJamTraffic
                // gets normalBD and setVeryJamTraffic gets badBD.
                RouteOverlayOptions style = new RouteOverlayOptions();
                style.setArrowOnTrafficRoute(startBD.getBitmap());
                style.setUnknownTraffic(endBD.getBitmap());
                style.setNormalRoute(wayBD.getBitmap());
                style.setSmoothTraffic(driveBD.getBitmap());
                style.setSlowTraffic(haveBD.getBitmap());
                style.setJamTraffic(normalBD.getBitmap());
                style.setVeryJamTraffic(badBD.getBitmap());
                style.setPassRoute(passBD.getBitmap());
                naviRouteOverlay.setRouteOverlayOptions(style);
            }
            if (naviRouteOverlay != null) {
                // Each successful calculation sets the new path, turns on route arrows, sets start
                // and end bitmaps and adds the overlay to the map.
                naviRouteOverlay.setAMapNaviPath(routeInfo);
                naviRouteOverlay.setArrowOnRoute(true);
                naviRouteOverlay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.action_start));
                naviRouteOverlay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.amap_end));
                naviRouteOverlay.addToMap();
            }
            NaviLatLng driveWay = startNaviPoint;
            // Element 1 of the list from routeInfo.getCoordList() is read, so this callback assumes the
            // calculated route has at least two points. The bearing runs from startNaviPoint
            // toward that second point.
            float bearing = MapUtil.bearingBetween(driveWay, routeInfo.getCoordList().get(1));
            if (driveWay != null) {
                mapHelper.reset();
                // The car marker is placed at the order's start coordinates with the computed
                // bearing, even when the route began at the car's reported position; the route's
                // end point is then passed to setLatLng.
                mapHelper.update(naviMapView.getMap(), new LatLng(order.getStartLatitude(), order.getStartLongitude()), bearing);
                if (routeInfo.getEndPoint() != null) {
                    double endLatitude = routeInfo.getEndPoint().getLatitude();
                    double endLongitude = routeInfo.getEndPoint().getLongitude();
                    LatLng endLatLng = new LatLng(endLatitude, endLongitude);
                    mapHelper.setLatLng(endLatLng);
                }
            }
        }
        // Navigation starts after every successful calculation.
        naviManager.startNavi(1);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

        String distanceStr = "剩余约:" + TextFormatUtils.formatDistance(naviInfo.getPathRetainDistance());
        String timeStr = "预计" + TextFormatUtils.formatDuration(naviInfo.getPathRetainTime());
        // The arrival time is the current clock plus the remaining seconds times 1000.
        String arriveTime = "预计" + TextFormatUtils.formatHourMinute(System.currentTimeMillis() + naviInfo.getPathRetainTime() * 1000)
                + "到达";

        mapHelper.carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_taxi_car)));

        // This view icon replaces the bitmap icon set on the line before, and the marker's info
        // window is then shown.
        mapHelper.getCarMarker().setIcon(BitmapDescriptorFactory.fromView(createCarWindowView(timeStr, distanceStr)));
        mapHelper.getCarMarker().showInfoWindow();

    }

    @Override
    public void showLaneInfo(com.amap.api.navi.model.AMapLaneInfo laneInfo) {

    }

    @Override
    public void showModeCross(com.amap.api.navi.model.AMapModelCross rawData) {

    }

    @Override
    public void updateIntervalCameraInfo(com.amap.api.navi.model.AMapNaviCameraInfo camera, com.amap.api.navi.model.AMapNaviCameraInfo camera2, int distance) {

    }

    @Override
    public void showCross(com.amap.api.navi.model.AMapNaviCross cameraIcon) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo info) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] segmentIndexes) {

    }

    /**
     * Moves the car marker to each navigator location with that location's bearing, then updates
     * the route overlay's polyline with the same location.
     */
    @Override
    public void onLocationChange(AMapNaviLocation location) {
        if (mapHelper != null && location != null) {
            // The coordinate is copied into a map LatLng for the car overlay.
            mapHelper.update(naviMapView.getMap(), new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude()), location.getBearing());
        }
        naviRouteOverlay.updatePolyline(location);
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData info) {

    }

    /**
     * Traffic facility, camera, service area and cruise callbacks from here to the end are not
     * used by this screen.
     */
    @Override
    public void OnUpdateTrafficFacility(com.amap.api.navi.model.AMapNaviTrafficFacilityInfo facility) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo cruiseInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat info) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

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
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] items) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean on) {

    }

    @Override
    public void onLockMap(boolean on) {

    }

}
