/*
 * Runs one ride-hailing order screen, from quote to dispatch. It reads the start, end, order type
 * and departure time from the launching intent, or reads an order id to resume, then asks the AMap
 * route search for a driving route and shows a preview card with an estimated price. Submit and
 * cancel go out as messages over the shared SocketClient, and socket replies come back through the
 * EventBus subscriber receiverSocketMessage, which swaps between the preview card and a waiting
 * card with a running elapsed-time counter. The activity is also the ImpOrderPayment view for
 * OrderPresenter: it hands over the current order, route distance and duration, session and device
 * data, and it receives the price and order-detail callbacks. currentOrder is the state shared by
 * the submit, cancel, marker and callback paths, and both resume paths replace it wholesale.
 */
package com.zalronia.colorful_travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.api.SocketOrderMessages;
import com.zalronia.colorful_travel.model.MCancelOrder;
import com.zalronia.colorful_travel.model.OrderStatus;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.model.MSubmitOrder;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.OrderPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderPayment;
import com.zalronia.colorful_travel.service.SystemService;
import com.zalronia.colorful_travel.ui.widget.dialog.MakeSureDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
import com.zalronia.colorful_travel.ui.widget.popup.PickerBuilders;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.colorful_travel.utils.holder.PreviewHolder;
import com.zalronia.colorful_travel.utils.holder.WaitingHolder;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.tcp.ReceiveData;
import com.zalronia.lib_common.tcp.SocketClient;
import com.zalronia.lib_common.utils.DeviceInfo;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.lib_common.utils.net.NetUtils;
import com.xdandroid.hellodaemon.DaemonEnv;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/passenger/business/net_car_dispatch")
public class NetCarBusinessActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener, ImpOrderPayment {
    private MapView mapView;
    private AMap mAMap;
    private RouteSearch routeSearch;

    private ImageView backButton;
    private TextView titleView;
    private CardView previewCard;
    private CardView waitingCard;

    PreviewHolder previewHolder;
    WaitingHolder waitingHolder;

    /**
     * Holds the last estimate parsed in showFuturePrice.
     */
    BigDecimal futurePrice = new BigDecimal(0);
    /**
     * Both values stay "0" until a driving route result arrives, so a presenter request made
     * before then reads "0".
     */
    String distanceMeters = "0";
    String durationSeconds = "0";
    /**
     * Seconds shown on the waiting card. The timer thread increments it, and showPreview resets it
     * to 0.
     */
    int elapsedSeconds = 0;
    /**
     * Non-null only while the waiting counter may be ticking. showPreview and onDestroy cancel it
     * and set it to null, and showWaiting replaces it.
     */
    Timer dispatchTimer;
    /**
     * Request code passed to the contact picker and matched again in onActivityResult.
     */
    int phoneRequestCode = 10001;

    /**
     * "0" means no departure time was chosen and the order leaves now. Any other value is a
     * minute-precision string from DateUtils.formatDateTimeMinutes, which is parsed back to millis
     * on submit.
     */
    String departTime = "0";
    /**
     * Phone sent with the order. It starts as the logged-in user's phone and is replaced by the
     * contact picker or by a loaded order.
     */
    String passengerPhone = "";
    private String adCode;

    /**
     * currentOrder is the order this screen works on. resumeOrder holds an order announced by
     * socket action 1008 until the user accepts the resume dialog.
     */
    MOrderDetail currentOrder;
    MOrderDetail resumeOrder;
    OrderPresenter orderPresenter;
    private TipDialog thanksDialog;
    private MakeSureDialog resumeDialog;
    private MakeSureDialog cancelDialog;
    private TimePickerView timePicker;
    ServiceConnection daemonConnection;

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter and an empty order must exist before either branch below, because both
        // branches write into currentOrder.
        orderPresenter = new OrderPresenter(this);
        currentOrder = new MOrderDetail();
        stopDaemon();
        initDialogs();

        // Resume path: only the order id is known here, and the full details are requested through
        // the presenter.
        if (getIntent().hasExtra("resume_order")) {
            String orderId = getIntent().getStringExtra("resume_order");
            if (orderId != null) {
                titleView.setText("恢复订单");
                currentOrder.setOrderId(orderId);
                orderPresenter.loadOrderDetail();
            }
        } else {

            // This local long shadows the departTime field, which is why the field is written
            // through this.departTime below.
            long departTime = getIntent().getLongExtra("3", 0);
            // Extra "0" must carry a FromAndTo in this branch, since its endpoints are
            // dereferenced right away.
            fromAndTo = getIntent().getParcelableExtra("0");
            String startAddress = getIntent().getStringExtra("1");
            String endAddress = getIntent().getStringExtra("2");
            adCode = getIntent().getStringExtra("adCode");
            int orderType = getIntent().getIntExtra("4", 1);

            currentOrder.setStartAddress(startAddress);
            currentOrder.setEndAddress(endAddress);
            currentOrder.setStartLatitude(fromAndTo.getFrom().getLatitude());
            currentOrder.setStartLongitude(fromAndTo.getFrom().getLongitude());
            currentOrder.setEndLatitude(fromAndTo.getTo().getLatitude());
            currentOrder.setEndLongitude(fromAndTo.getTo().getLongitude());
            currentOrder.setOrderType(orderType);
            // The raw millis go into the order as a string, and the field keeps a display form.
            // For example, 0 stays "0", meaning "leave now".
            currentOrder.setDePartTime(departTime + "");
            this.departTime = departTime == 0 ? "0" : DateUtils.formatDateTimeMinutes(departTime);
            this.passengerPhone = getCurrentPassengerPhone();
            showPreview();

        }

        // Runs last because initMap checks currentOrder.getOrderId() to decide whether a fresh
        // route query is needed.
        initMap(savedInstanceState);
    }

    private void initDialogs() {
        // Both the finish button and any dismissal of the thanks dialog close the activity.
        thanksDialog = new TipDialog(this)
                .setCorrectText(getString(R.string.thanks_for_use))
                .setFinishText(getString(R.string.sure))
                .setOnFinishListener(view -> finish());

        thanksDialog.setOnDismissListener(dialog -> finish());
        // Confirming adopts the order from socket action 1008, and declining leaves the screen.
        resumeDialog = new MakeSureDialog(mContext)
                .setTipContent(getString(R.string.tip_order_resume))
                .setCallback(new MakeSureDialog.SureCallback() {
                    @Override
                    public void onCancelClick(View view) {
                        self.finish();
                    }

                    @Override
                    public void onSureClick(View view) {
                        // currentOrder is replaced before the reload, so the presenter's
                        // getOrderDetail call returns the resumed order.
                        currentOrder = resumeOrder;
                        orderPresenter.loadOrderDetail();
                    }
                });

        // Shown from handleBack while waiting for dispatch. Confirming cancels with reason id 2,
        // the same id the waiting card's cancel button sends.
        cancelDialog = new MakeSureDialog(mContext)
                .setTipContent(getString(R.string.tip_order_dispatch))
                .setCallback(new MakeSureDialog.SureCallback() {
                    @Override
                    public void onCancelClick(View view) {
                    }

                    @Override
                    public void onSureClick(View view) {
                        cancelOrder(2);
                    }
                });
    }

    /**
     * Clears SystemService.stopped and starts that service through DaemonEnv.
     */
    private void stopDaemon() {
        SystemService.stopped = false;

        DaemonEnv.startServiceMayBind(SystemService.class);//启动服务
    }

    // 预约订单的出发时间需晚于当前时间30分钟
    private boolean isDepartTimeValid(long time) {
        // Only order type 3 is checked, and its time must be strictly more than 1800000 ms (30
        // minutes) ahead. With now at 10:00, 10:31 passes and exactly 10:30 fails.
        return currentOrder.getOrderType() != 3 ||
                time > (new Date().getTime() + 1800000L);
    }

    /**
     * A rejected time leaves the previous departTime and its label unchanged.
     */
    private void onDepartTimeSelected(Date date) {
        if (!isDepartTimeValid(date.getTime())) {
            showTip(getString(R.string.tip_select_depart_time));
            return;
        }

        departTime = DateUtils.formatDateTimeMinutes(date.getTime());
        previewHolder.getTxtDepartTime().setText(String.format(getString(R.string.format_more), DateUtils.formatDateTimeMinutes(date.getTime())));
    }

    /**
     * The time is checked again at submit, because a time that was valid when picked can fall
     * inside the 30-minute window before the button is pressed.
     */
    private void onSubmitClicked() {
        long departTimeMillis = DateUtils.parseDateTimeMinutes(departTime);
        if (!isDepartTimeValid(departTimeMillis)) {
            showTip(getString(R.string.tip_select_depart_time));
            return;
        }

        submitOrder();
    }

    /**
     * Needs a logged-in user, or only a tip is shown. The reply arrives later as socket action
     * 1006 or 1007.
     */
    private void cancelOrder(int resaonId) {
        MUser user = MUser.getCurrentUserInfo();
        if (user != null) {
            MCancelOrder cancelOrder = new MCancelOrder();

            cancelOrder.setOrderId(currentOrder.getOrderId());
            cancelOrder.setCancelReasonID(resaonId);
            cancelOrder.setPassengerId(String.valueOf(user.getPassengerId()));
            cancelOrder.setPassengerPhone(user.getPassengerPhone());

            SocketClient.getInstance().send(SocketOrderMessages.specialOrderCancelMessage(cancelOrder, getCurrentPassengerPhone()));
        } else {
            showTip(getString(R.string.tip_login_first));
        }
    }

    /**
     * While the waiting card is visible, leaving asks for cancel confirmation instead of closing.
     * The isShowing check keeps repeated back presses from stacking dialogs.
     */
    private void handleBack() {
        if (waitingHolder.getRootView().getVisibility() == View.VISIBLE) {
            if (cancelDialog != null && !cancelDialog.isShowing()) {
                cancelDialog.show();
            }
        } else {
            finish();
        }
    }

    /**
     * MapView.onCreate must run before getMap, and the listener must be set before any route query
     * so the result is delivered here.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        mAMap = mapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

        // A new order has no id yet, so its route is requested here from fromAndTo. A resumed
        // order requests its route in showDriverAndPrice once the details are loaded.
        if (currentOrder.getOrderId() == null) {
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 1, null,
                    null, "");

            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);

            LatLng ll1 = new LatLng(fromAndTo.getFrom().getLatitude(), fromAndTo.getFrom().getLongitude());
            LatLng ll2 = new LatLng(fromAndTo.getTo().getLatitude(), fromAndTo.getTo().getLongitude());
            LatLngBounds bounds = new LatLngBounds.Builder().include(ll1).include(ll2).build();
            // Fits both endpoints on screen with 200 px of padding.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));

            drawMarkers();
        }
    }

    /**
     * Builds the submit message from currentOrder plus the current preview choices. The server
     * reply arrives as socket action 1000 or 1001.
     */
    private void submitOrder() {
        MUser user = MUser.getCurrentUserInfo();
        if (user != null) {
            MSubmitOrder submitOrder = new MSubmitOrder();
            submitOrder.setOrderType(currentOrder.getOrderType());
            submitOrder.setAddressCode(adCode);
            // A departTime of "0" is replaced by the current time in millis; otherwise the minute
            // string is parsed back to millis.
            submitOrder.setDePartTime(departTime.equals("0") ? System.currentTimeMillis() + "" : DateUtils.parseDateTimeMinutes(departTime) + "");
            submitOrder.setPassengerNote("");
            submitOrder.setPassengerId(String.valueOf(user.getPassengerId()));
            submitOrder.setPassengerPhone(passengerPhone);

            submitOrder.setStartAddress(currentOrder.getStartAddress());
            submitOrder.setEndAddress(currentOrder.getEndAddress());
            submitOrder.setStartLatitude(currentOrder.getStartLatitude());
            submitOrder.setStartLongitude(currentOrder.getStartLongitude());
            submitOrder.setEndLatitude(currentOrder.getEndLatitude());
            submitOrder.setEndLongitude(currentOrder.getEndLongitude());
            // The position stored in AppPrefs is recorded as where the order was created, separate
            // from the trip's start point.
            submitOrder.setCreateAddress(AppPrefs.getAddress());
            submitOrder.setCreateLatitude(AppPrefs.getLatitude());
            submitOrder.setCreateLongitude(AppPrefs.getLongitude());

            SocketClient.getInstance().send(SocketOrderMessages.specialOrderSubmitMessage(submitOrder, user.getPassengerId()));
        } else {
            showTip(getString(R.string.tip_login_first));
        }
    }

    /**
     * Returns the screen to the quote state. That covers both first display and a cancelled order
     * coming back from the waiting card.
     */
    private void showPreview() {
        previewCard.setVisibility(View.VISIBLE);
        waitingCard.setVisibility(View.GONE);

        // Type 1 hides the departure-time row. Type 3 shows it, filled from the order's stored
        // millis string.
        if (currentOrder.getOrderType() == 1) {
            titleView.setText("普通订单");
            previewHolder.getTxtDepartTime().setVisibility(View.GONE);
            previewHolder.getDepartTimeDivider().setVisibility(View.GONE);
        }

        if (currentOrder.getOrderType() == 3) {
            titleView.setText("预约订单");
            previewHolder.getTxtDepartTime().setVisibility(View.VISIBLE);
            previewHolder.getDepartTimeDivider().setVisibility(View.VISIBLE);
            previewHolder.getTxtDepartTime().setText(String.format(getString(R.string.format_more), DateUtils.formatMillisStringToMinutes(currentOrder.getDePartTime())));
        }

        // Stopping the timer here keeps it from overwriting the text that is reset just below.
        if (dispatchTimer != null) {
            dispatchTimer.cancel();
            dispatchTimer = null;
        }

        elapsedSeconds = 0;
        waitingHolder.getTxtWaitTime().setText(R.string.default_time);
    }

    /**
     * Any earlier timer is cancelled first, so two timers never increment elapsedSeconds together.
     */
    private void showWaiting() {
        previewCard.setVisibility(View.GONE);
        waitingCard.setVisibility(View.VISIBLE);
        titleView.setText(R.string.order_dispatch);

        if (dispatchTimer != null) {
            dispatchTimer.cancel();
        }
        dispatchTimer = new Timer();
        dispatchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, first after 1 s and then once a second.
                // For example, at 75 seconds minute is 1 and second is 15, which displays "01:15".
                elapsedSeconds++;
                int minute = elapsedSeconds / 60;
                int second = elapsedSeconds % 60;
                // Zero-pads single digits only, so 125 minutes shows as "125".
                final String minuteStr = minute <= 9 ? "0" + minute : String.valueOf(minute);
                final String secondStr = second <= 9 ? "0" + second : String.valueOf(second);
                //小于10的显示0x的形势
                runOnUiThread(new Runnable() {
                    public void run() {
                        waitingHolder.getTxtWaitTime().setText(String.format("%1$s:%2$s", minuteStr, secondStr));
                    }
                });
            }
        }, 1000L, 1000L);
    }

    /**
     * Copies the loaded order's departure time and passenger phone into the preview card. The
     * phone also replaces passengerPhone.
     */
    private void refreshPassengerInfo() {
        if (currentOrder.getOrderType() == 3) {
            previewHolder.getTxtDepartTime().setText(String.format(getString(R.string.format_more), DateUtils.formatMillisStringToMinutes(currentOrder.getDePartTime())));
        }
        passengerPhone = currentOrder.getPassengerPhone();
        previewHolder.getTxtPassengerPhone().setText(String.format(getString(R.string.format_more), passengerPhone));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        String error;
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    DrivePath path = result.getPaths().get(0);
                    if (path == null) {
                        return;
                    }

                    // These two strings are later returned by getDistance and getDuration. They
                    // are set before loadRouteEstimate runs below, so that call sees this route.
                    // The distance is truncated to whole meters, so 1234.9 becomes "1234".
                    distanceMeters = String.valueOf((int) path.getDistance());
                    durationSeconds = String.valueOf(path.getDuration());
                    final List<LatLng> latLngList = new ArrayList<>();
                    for (DriveStep step : path.getSteps()) {
                        for (LatLonPoint point : step.getPolyline()) {
                            latLngList.add(new LatLng(point.getLatitude(), point.getLongitude()));
                        }
                    }

                    // A resumed order reframes the camera on its own coordinates with 100 px of
                    // padding. A new order reframes on fromAndTo with 200 px. Both branches
                    // request the price estimate after the route values are set.
                    if (currentOrder.getOrderId() != null) {
                        LatLng ll1 = new LatLng(currentOrder.getStartLatitude(), currentOrder.getStartLongitude());
                        LatLng ll2 = new LatLng(currentOrder.getEndLatitude(), currentOrder.getEndLongitude());
                        LatLngBounds latLngBounds = new LatLngBounds.Builder().include(ll1).include(ll2).build();
                        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
                        orderPresenter.loadRouteEstimate();
                    } else {
                        orderPresenter.loadRouteEstimate();

                        LatLng ll1 = new LatLng(fromAndTo.getFrom().getLatitude(), fromAndTo.getFrom().getLongitude());
                        LatLng ll2 = new LatLng(fromAndTo.getTo().getLatitude(), fromAndTo.getTo().getLongitude());
                        LatLngBounds latLngBounds = new LatLngBounds.Builder().include(ll1).include(ll2).build();
                        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));
                    }
                    return;
                } else {
                    error = getString(R.string.no_result);
                }
            } else {
                error = getString(R.string.no_result);
            }
        } else {
            error = "" + errorCode;
        }

        showTip(error);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int i) {

    }

    /**
     * Views are matched by identity against the holders' children, so each listener set in
     * initView must be a view compared here.
     */
    @Override
    public void onClick(View view) {
        if (view == backButton) {
            handleBack();
        } else if (view == previewHolder.getBtnSubmit()) {
            onSubmitClicked();
        } else if (view == waitingHolder.getBtnCancel()) {
            cancelOrder(2);
        } else if (view == previewHolder.getTxtDepartTime()) {
            // The isShowing check stops a second tap from reopening a picker that is already open.
            if (!timePicker.isShowing()) {
                timePicker.show();
            }
        } else if (view == previewHolder.getTxtPassengerPhone()) {
            PassengerRouter.toSelectContact(this, phoneRequestCode);
        } else if (view == previewHolder.getTxtPriceRule()) {
            WebPreActivity.launch(self, adCode);
        }
    }

    /**
     * Back is consumed here, so the waiting-state confirmation in handleBack is not bypassed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes the picked contact's phone only on RESULT_OK with the phone request code, and strips
     * spaces, so "123 4567 8901" becomes "12345678901".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == phoneRequestCode && resultCode == Activity.RESULT_OK) {
            passengerPhone = data.getStringExtra("phone").replace(" ", "");
            previewHolder.getTxtPassengerPhone().setText(String.format(getString(R.string.format_more), passengerPhone));
        }
    }

    /**
     * Delivered on the main thread by EventBus. The intent action carries a numeric message code,
     * and any action that is not a number is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverSocketMessage(Intent intent) {
        String actionStr = intent.getAction();
        if (actionStr == null) {
            return;
        }
        int actionId;
        try {
            actionId = Integer.parseInt(actionStr);
            LogUtils.e("actionId" + actionId);
        } catch (Exception e) {
            return;
        }

        switch (actionId) {
            case 1000:      //订单提交成功
                // The submit reply's content is JSON holding the new orderId. Storing it on
                // currentOrder is what later cancel and detail calls use.
                ReceiveData data = (ReceiveData) intent.getSerializableExtra("data");
                if (data == null) {
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data.getContent().toString());
                    String orderId = jsonObject.getString("orderId");
                    currentOrder.setOrderId(orderId);

                    // Device information is reported for the new order id with the value 3, before
                    // the UI switches to waiting.
                    orderPresenter.reportDeviceInfo(3, orderId);

                    runOnUiThread(() -> {
                        showWaiting();
                        drawMarkers();
                    });
                } catch (JSONException e) {
                    showTip(ErrorHelper.getMessage(e));
                    return;
                }
                break;
            //订单请求失败
            case 1001:
                data = (ReceiveData) intent.getSerializableExtra("data");
                if (data == null) {
                    return;
                }
                showTip(data.getMsg());

                // A failed request opens the detail screen for the current order id, and this
                // screen closes.
                PassengerRouter.toNetCarDetail(currentOrder.getOrderId(), 0);

                finish();
                break;
            //账号退出
            case 444:
                UserSession.logout();
                finish();
                break;

            //未显示订单
            case 1008:
                data = (ReceiveData) intent.getSerializableExtra("data");
                LogUtils.e("");
                if (data == null) {
                    return;
                }

                // The payload's JSON is parsed into resumeOrder, and nothing changes until the
                // user confirms the dialog.
                String temp = data.getContentJsonStr();

                Gson gson = new Gson();
                resumeOrder = gson.fromJson(temp, MOrderDetail.class);

                if (resumeDialog != null && !resumeDialog.isShowing()) {
                    resumeDialog.show();
                }
                break;
            //订单取消
            case 1006:
            // Both cancel replies return to the preview card, which also stops and resets the
            // waiting timer.
            case 1007:
                showTip("订单取消成功");
                runOnUiThread(() -> {
                    showPreview();
                });
                break;
            //派单失败
            case 2012:
                // The dispatch failure message is shown and the screen closes.
                data = (ReceiveData) intent.getSerializableExtra("data");
                showTip(data.getMsg());

                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_netcar_business;
    }

    /**
     * Set only on the new-order path in initData, so it is null for resumed orders.
     */
    RouteSearch.FromAndTo fromAndTo;
    /**
     * showDriverAndPrice appends the order's endpoints to these lists each time it accepts a
     * dispatching order.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<>();
    protected final List<NaviLatLng> endPoints = new ArrayList<>();
    protected NaviLatLng startNaviPoint;
    protected NaviLatLng endNaviPoint;

    /**
     * Each options field also marks that its marker was already added, so later calls do not add
     * duplicates.
     */
    MarkerOptions startMarkerOptions, startTextMarkerOptions;
    MarkerOptions endMarkerOptions, endTextMarkerOptions;

    Polyline routePolyline = null;


    /**
     * Reframes the camera on each call. The four markers (start and end pins plus two address
     * labels) are added only once, at the coordinates current on that first call.
     */
    private void drawMarkers() {
        LatLng startLatLng = new LatLng(currentOrder.getStartLatitude(), currentOrder.getStartLongitude());
        LatLng endLatLng = new LatLng(currentOrder.getEndLatitude(), currentOrder.getEndLongitude());
        LatLngBounds latLngBounds = new LatLngBounds.Builder().include(startLatLng).include(endLatLng).build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));

        if (startMarkerOptions == null) {
            View carLy = View.inflate(this, R.layout.view_car_marker, null);
            ImageView imgCarMarker = carLy.findViewById(R.id.img_car_marker);
            imgCarMarker.setImageResource(R.mipmap.amap_start);

            startMarkerOptions = new MarkerOptions();
            startMarkerOptions.position(startLatLng);
            startMarkerOptions.icon(BitmapDescriptorFactory.fromView(carLy));
            mAMap.addMarker(startMarkerOptions);
        }

        if (startTextMarkerOptions == null) {
            View textLy = View.inflate(this, R.layout.view_amap_marker_text, null);
            TextView tvMarkerTip = textLy.findViewById(R.id.tv_amarker_tip);
            tvMarkerTip.setText(currentOrder.getStartAddress());

            startTextMarkerOptions = new MarkerOptions();
            startTextMarkerOptions.position(startLatLng);
            startTextMarkerOptions.icon(BitmapDescriptorFactory.fromView(textLy));
            // An anchor of (0, 0.2) places the label's left edge at the point, slightly below its
            // top, so the text sits beside the pin.
            startTextMarkerOptions.anchor(0.0f, 0.2f);
            mAMap.addMarker(startTextMarkerOptions);
        }

        if (endMarkerOptions == null) {
            View carLy = View.inflate(this, R.layout.view_car_marker, null);
            ImageView imgCarMarker = carLy.findViewById(R.id.img_car_marker);
            imgCarMarker.setImageResource(R.mipmap.amap_end);

            endMarkerOptions = new MarkerOptions();
            endMarkerOptions.position(endLatLng);
            endMarkerOptions.icon(BitmapDescriptorFactory.fromView(carLy));
            mAMap.addMarker(endMarkerOptions);
        }

        if (endTextMarkerOptions == null) {
            View textLy = View.inflate(this, R.layout.view_amap_marker_text, null);
            TextView tvMarkerTip = textLy.findViewById(R.id.tv_amarker_tip);
            tvMarkerTip.setText(currentOrder.getEndAddress());

            endTextMarkerOptions = new MarkerOptions();
            endTextMarkerOptions.position(endLatLng);
            endTextMarkerOptions.anchor(0.0f, 0.2f);
            endTextMarkerOptions.icon(BitmapDescriptorFactory.fromView(textLy));
            mAMap.addMarker(endTextMarkerOptions);
        }
    }

    @Override
    public void showOrderError(String msg) {
    }

    /**
     * amount must be a numeric string; BigDecimal throws NumberFormatException otherwise. The raw
     * string, not the parsed value, is what gets displayed.
     */
    @Override
    public void showFuturePrice(String amount) {
        futurePrice = new BigDecimal(amount);

        previewHolder.getTxtPrice().setText(String.format(getString(R.string.format_future_price), amount));
    }

    @Override
    public void showFuturePriceError(String text) {
        previewHolder.getTxtPrice().setText(text);
    }

    /**
     * Receives the loaded order. Any state other than dispatching sends the user to the detail
     * screen. A dispatching order rebuilds the route, the waiting UI and the markers from its own
     * coordinates.
     */
    @Override
    public void showDriverAndPrice(final MDriverAndOrderAndPrice driverAndOrderAndPriceData) {
        currentOrder = driverAndOrderAndPriceData.getOrder();

        if (currentOrder.getOrderState() != OrderStatus.STATUS_DISPATCH) {
            PassengerRouter.toNetCarDetail(currentOrder.getOrderId(), 0);
            finish();
        } else {
            LatLng ll1 = new LatLng(currentOrder.getStartLatitude(), currentOrder.getStartLongitude());
            LatLng ll2 = new LatLng(currentOrder.getEndLatitude(), currentOrder.getEndLongitude());
            LatLonPoint from = new LatLonPoint(currentOrder.getStartLatitude(), currentOrder.getStartLongitude());
            LatLonPoint to = new LatLonPoint(currentOrder.getEndLatitude(), currentOrder.getEndLongitude());
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);

            // A route query from the order's own endpoints is needed here, since fromAndTo is not
            // set when resuming.
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                    null, null, "");
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);

            LatLngBounds latLngBounds = new LatLngBounds.Builder().include(ll1).include(ll2).build();
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));

            refreshPassengerInfo();
            showWaiting();
            drawMarkers();

            endNaviPoint = new NaviLatLng(currentOrder.getEndLatitude(), currentOrder.getEndLongitude());
            startNaviPoint = new NaviLatLng(currentOrder.getStartLatitude(), currentOrder.getStartLongitude());
            startPoints.add(startNaviPoint);
            endPoints.add(endNaviPoint);
        }
    }

    /**
     * Returns null when no user is logged in.
     */
    @Override
    public String getPassengerId() {
        if (MUser.getCurrentUserInfo() != null) {
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        }
        return null;
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Gives a token only while UserSession reports a login, otherwise null.
     */
    @Override
    public String getToken() {
        if (UserSession.isLoggedIn()) {
            return MUser.getCurrentToken();
        }
        return null;
    }

    @Override
    public String getAddressCode() {
        return adCode;
    }

    @Override
    public int getUserType() {
        return 1;
    }

    @Override
    public String getDeviceModel() {
        return DeviceInfo.getModel();
    }

    @Override
    public String getSystemVersion() {
        return DeviceInfo.getSystemVersion();
    }

    @Override
    public String getDeviceBrand() {
        return DeviceInfo.getBrand();
    }

    @Override
    public String getIpAddress() {
        return NetUtils.getIpAddress();
    }

    @Override
    public String getVersionName() {
        return DeviceInfo.getVersionName(mContext);
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(DeviceInfo.getVersionCode(mContext));
    }

    @Override
    public int getDeviceType() {
        return 1;
    }

    /**
     * Returns the route duration string from the last driving result, or "0" before one arrives.
     */
    @Override
    public String getDuration() {
        return durationSeconds;
    }

    /**
     * Returns the live field, so a resume that replaced currentOrder is visible to the presenter.
     */
    @Override
    public MOrderDetail getOrderDetail() {
        return currentOrder;
    }

    @Override
    public String getDistance() {
        return distanceMeters;
    }


    /**
     * Returns null when no user is logged in.
     */
    public String getCurrentPassengerPhone() {
        if (MUser.getCurrentUserInfo() != null) {
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerPhone());
        }
        return null;
    }

    /**
     * Cancelling the timer stops it from posting updates to views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (dispatchTimer != null) {
            dispatchTimer.cancel();
            dispatchTimer = null;
        }
        if (daemonConnection != null) {
            unbindService(daemonConnection);
            daemonConnection = null;
        }
    }

    /**
     * AMap's MapView must receive the activity's resume, pause, destroy and save-state calls, so
     * each lifecycle method forwards to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * initData reads titleView and both holders, so this setup must run before it.
     */
    @Override
    protected void initView() {
        mapView = findViewById(R.id.mapView);

        backButton = findViewById(R.id.imgBack);
        titleView = findViewById(R.id.txtTitle);
        previewCard = findViewById(R.id.layoutPreviewTravel);
        waitingCard = findViewById(R.id.layoutWaitingOrder);

        previewHolder = new PreviewHolder(previewCard);
        waitingHolder = new WaitingHolder(waitingCard);

        previewHolder.getBtnSubmit().setOnClickListener(this);
        waitingHolder.getBtnCancel().setOnClickListener(this);
        previewHolder.getTxtDepartTime().setOnClickListener(this);
        previewHolder.getTxtPassengerPhone().setOnClickListener(this);
        previewHolder.getTxtPriceRule().setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The picker only reports a date. Checking and storing it happen in onDepartTimeSelected.
        timePicker = PickerBuilders.buildTimePicker(mContext, (date, v) ->
                onDepartTimeSelected(date)
        );
    }

}
