/*
 * Lets a passenger preview a taxi trip on an AMap map, submit it as an order over the shared
 * socket connection, and watch a waiting timer until the order is resolved. The screen starts in
 * one of two ways: with a "resume_order" id, which asks the presenter to load that order, or with
 * trip extras, which fill a local order and show the preview card. Server replies come back as
 * EventBus Intents whose action is a numeric code, and these switch between the preview and
 * waiting cards, open the detail screen, or close the screen. The mutable `order` field is shared
 * by every step: intent data, server ids, presenter results and a resumed order each replace or
 * update it. The activity passes itself to the presenter as ImpOrderDetail, whose getters at the
 * bottom supply the order, user, token and device data.
 */
package com.zalronia.colorful_travel.ui;

import android.content.DialogInterface;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.zalronia.colorful_travel.mvp.OrderPricePresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderDetail;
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
 * <pre>
 *     desc   : 普通打车业务窗口
 * </pre>
 */
@Route(path = "/passenger/business/taxi_car_dispatch")
public class TaxiCarBusinessActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener, ImpOrderDetail {

  //数据
  private String adCode;
  /**
   * Filled from the first drive path in onDriveRouteSearched; the distance is cast to int, so
   * 1234.9 becomes "1234".
   */
  String distance = "0";
  String duration = "0";
  /**
   * Seconds shown on the waiting card; the Timer thread increments it, and only showPreview resets
   * it to 0.
   */
  int elapsedSeconds = 0;
  /**
   * Request code for the contact picker, matched again in onActivityResult.
   */
  int phoneRequestCode = 10001;
  /**
   * "0" means depart now; any other value is a minute-precision text from
   * DateUtils.formatDateTimeMinutes, parsed back to millis on validation and submit.
   */
  String departTime = "0";
  /**
   * Starts as the logged-in user's phone, then is replaced by a picked contact or by the phone of
   * a loaded order.
   */
  String passengerPhone = "";
  BigDecimal price = new BigDecimal(0);
  /**
   * Only set on the new-order path; initMap and onDriveRouteSearched read it when the order has no
   * id yet.
   */
  RouteSearch.FromAndTo fromAndTo;

  /**
   * Unbound and cleared in onDestroy when non-null.
   */
  ServiceConnection serviceConnection;

  //View
  private TextView titleText;
  private ImageView backButton;
  PreviewHolder previewHolder;
  private CardView previewCard;
  WaitingHolder waitingHolder;
  private CardView waitingCard;

  //引用
  Timer timer;
  /**
   * Working order for the whole screen: built from intent extras, given an id by the 2000 reply,
   * replaced by showDriverAndPrice, or swapped for resumeOrder.
   */
  MOrderDetail order;
  OrderPricePresenter presenter;
  /**
   * Order parsed from a 2008 message, held here until the user confirms the resume dialog.
   */
  MOrderDetail resumeOrder;

  //对话框
  private TipDialog tipDialog;
  private MakeSureDialog cancelDialog;
  private MakeSureDialog resumeDialog;
  private TimePickerView timePicker;

  private MapView mapView;
  private AMap mAMap;
  private RouteSearch routeSearch;

  protected NaviLatLng startNaviPoint;
  protected NaviLatLng endNaviPoint;
  /**
   * showDriverAndPrice appends one point to each list per call; these lists are final and never
   * cleared here.
   */
  protected final List<NaviLatLng> startPoints = new ArrayList<>();
  protected final List<NaviLatLng> endPoints = new ArrayList<>();

  /**
   * These options double as "already drawn" flags: drawMarkers adds each marker only while its
   * field is null, so later refreshes do not stack copies.
   */
  MarkerOptions startMarker;
  MarkerOptions startAddressMarker;
  MarkerOptions endMarker;
  MarkerOptions endAddressMarker;
  Polyline routeLine = null;

  @Override
  protected boolean isStatusBarCustomized() {
    return false; }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_netcar_business; }

  @Override
  protected void initView() {
    mapView = findViewById(R.id.mapView);
    backButton = findViewById(R.id.imgBack);
    titleText = findViewById(R.id.txtTitle);
    previewCard = findViewById(R.id.layoutPreviewTravel);
    waitingCard = findViewById(R.id.layoutWaitingOrder);
    // Each holder looks up the child views of one card; the preview and waiting cards are shown
    // one at a time.
    previewHolder = new PreviewHolder(previewCard);
    waitingHolder = new WaitingHolder(waitingCard);

    previewHolder.getBtnSubmit().setOnClickListener(this);
    waitingHolder.getBtnCancel().setOnClickListener(this);
    previewHolder.getTxtDepartTime().setOnClickListener(this);
    previewHolder.getTxtPassengerPhone().setOnClickListener(this);
    previewHolder.getLayoutExtra().setOnClickListener(this);
    // The price line is a fixed "metered fare" label rather than a computed amount.
    previewHolder.getTxtPrice().setText("打表计费");
    backButton.setOnClickListener(this);
    // A picked date goes through setDepartTime, which checks it before storing it.
    timePicker = PickerBuilders.buildTimePicker(mContext, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        setDepartTime(date);
      }
    });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The presenter and an empty order come first because both start paths use them; dialogs are
    // built before any server message can ask to show one.
    presenter = new OrderPricePresenter(this);
    order = new MOrderDetail();
    stopDaemon();
    initDialogs();
    // Resume path: only the id is set here, fromAndTo stays null, and initMap skips drawing; the
    // route and markers are drawn once showDriverAndPrice receives the full order.
    if (getIntent().hasExtra("resume_order")) {//恢复订单，展示订单页
      String orderId = getIntent().getStringExtra("resume_order");
      if (orderId != null) {
        titleText.setText("恢复订单");
        order.setOrderId(orderId);
        presenter.loadOrderDetail();
      }
    } else {//下单
      // New-order extras use keys "0" to "4": the FromAndTo pair, start and end address, departure
      // millis (0 for now) and order type (default 1). showPreview handles types 1 (normal) and 3
      // (reservation).
      long departMillis = getIntent().getLongExtra("3", 0);
      fromAndTo = getIntent().getParcelableExtra("0");
      String startAddress = getIntent().getStringExtra("1");
      String endAddress = getIntent().getStringExtra("2");
      adCode = getIntent().getStringExtra("adCode");
      int orderType = getIntent().getIntExtra("4", 1);
      order.setStartAddress(startAddress);
      order.setEndAddress(endAddress);
      order.setStartLatitude(fromAndTo.getFrom().getLatitude());
      order.setStartLongitude(fromAndTo.getFrom().getLongitude());
      order.setEndLatitude(fromAndTo.getTo().getLatitude());
      order.setEndLongitude(fromAndTo.getTo().getLongitude());
      order.setOrderType(orderType);
      order.setDePartTime(departMillis + "");
      // Example: 0 keeps "0" (depart now); any other value is turned into a date-time text without
      // seconds.
      departTime = departMillis == 0 ? "0" : DateUtils.formatDateTimeMinutes(departMillis);
      passengerPhone = getCurrentPassengerPhone();
      showPreview();
    }
    // Map setup runs after the branch because it checks the order id and fromAndTo that the branch
    // sets.
    initMap(savedInstanceState);
    previewHolder.getLayoutExtra().setVisibility(View.GONE);
  }

  private void initMap(Bundle savedInstanceState) {
    // The MapView needs every lifecycle call forwarded: onCreate here, and onResume, onPause,
    // onSaveInstanceState and onDestroy below.
    mapView.onCreate(savedInstanceState);
    mAMap = mapView.getMap();
    mAMap.getUiSettings().setZoomControlsEnabled(false);
    routeSearch = new RouteSearch(this);
    routeSearch.setRouteSearchListener(TaxiCarBusinessActivity.this);
    // Only new orders search a route here; an order that has an id gets its search in
    // showDriverAndPrice.
    if (order.getOrderId() == null) {
      // Route strategy 1 is used here, while showDriverAndPrice uses 0.
      final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 1, null, null, "");
      routeSearch.calculateDriveRouteAsyn(query);
      LatLng latLng = new LatLng(fromAndTo.getFrom().getLatitude(), fromAndTo.getFrom().getLongitude());
      LatLng latLng1 = new LatLng(fromAndTo.getTo().getLatitude(), fromAndTo.getTo().getLongitude());
      LatLngBounds bsobuonds = new LatLngBounds.Builder().include(latLng).include(latLng1).build();
      // Fits both ends with 200 px padding right away; onDriveRouteSearched fits the camera again
      // when the route arrives.
      mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bsobuonds, 200));
      drawMarkers();
    }
  }

  private void initDialogs() {
    // Both the finish button and any dismissal of this tip dialog close the activity.
    tipDialog = new TipDialog(this).setCorrectText(getString(R.string.thanks_for_use)).setFinishText(getString(R.string.sure)).setOnFinishListener(new TipDialog.OnFinishListener() {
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
    // Cancel leaves the screen; confirm replaces the working order with the order parsed from the
    // 2008 message and loads its detail.
    resumeDialog = new MakeSureDialog(mContext).setTipContent(getString(R.string.tip_order_resume)).setCallback(new MakeSureDialog.SureCallback() {
      @Override
      public void onCancelClick(View view) {
        self.finish();
      }

      @Override
      public void onSureClick(View view) {
        order = resumeOrder;
        presenter.loadOrderDetail();
      }
    });

    // Shown when Back is pressed while waiting; confirm sends cancel reason 2, and cancel does
    // nothing, so the order keeps waiting.
    cancelDialog = new MakeSureDialog(mContext).setTipContent(getString(R.string.tip_order_dispatch)).setCallback(new MakeSureDialog.SureCallback() {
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
   * Clears the SystemService.stopped flag and then starts that service through DaemonEnv.
   */
  private void stopDaemon() {
    SystemService.stopped = false;
    com.xdandroid.hellodaemon.DaemonEnv.startServiceMayBind(SystemService.class);
  }

  /**
   * Shows the preview card and sets the title and departure row by order type; other types keep
   * the title as it was. It also stops the wait timer and resets it to 00:00, so the next
   * showWaiting counts from zero.
   */
  private void showPreview() {
    previewCard.setVisibility(View.VISIBLE);
    waitingCard.setVisibility(View.GONE);
    if (order.getOrderType() == 1) {
      titleText.setText("普通订单");
      previewHolder.getTxtDepartTime().setVisibility(View.GONE);
      previewHolder.getDepartTimeDivider().setVisibility(View.GONE);
    }

    if (order.getOrderType() == 3) {
      titleText.setText("预约订单");
      previewHolder.getTxtDepartTime().setVisibility(View.VISIBLE);
      previewHolder.getDepartTimeDivider().setVisibility(View.VISIBLE);
      // The order holds departure millis as text; they are shown to the minute inside the
      // format_more pattern.
      previewHolder.getTxtDepartTime().setText(String.format(getString(R.string.format_more), DateUtils.formatMillisStringToMinutes(order.getDePartTime())));
    }

    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    elapsedSeconds = 0;
    waitingHolder.getTxtWaitTime().setText(R.string.default_time);
  }

  /**
   * Shows the waiting card and replaces any running timer so that only one ticks. It does not
   * reset elapsedSeconds, so the count continues from whatever showPreview last left.
   */
  private void showWaiting() {
    previewCard.setVisibility(View.GONE);
    waitingCard.setVisibility(View.VISIBLE);
    titleText.setText(R.string.order_dispatch);
    if (timer != null) {
      timer.cancel();
    }
    timer = new Timer();
    // The timer's first tick comes after 1 s and then repeats each second on the Timer thread, so
    // the text is posted to the UI thread. Example: 75 s gives minute 1 and seconds 15, which
    // shows as "01:15".
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        elapsedSeconds++;
        int minute = elapsedSeconds / 60;
        int seconds = elapsedSeconds % 60;
        // Values of 10 and up are shown as they are, lower ones get a leading zero; past 99
        // minutes the minute part grows to three digits.
        String minuteString = minute > 9 ? String.valueOf(minute) : "0" + minute;
        String secondString = seconds > 9 ? String.valueOf(seconds) : "0" + seconds;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            waitingHolder.getTxtWaitTime().setText(String.format("%1$s:%2$s", minuteString, secondString));
          }
        });
      }
    }, 1000, 1000);
  }

  /**
   * Returns the live field, not a copy, so any change to order is seen by the caller.
   */
  @Override public MOrderDetail getOrderDetail() {
    return order; }

  //乘客信息
  private void showPassengerInfo() {
    // Only reservations refresh the departure text; the phone always comes from the server's
    // order.
    if (order.getOrderType() == 3)
      previewHolder.getTxtDepartTime().setText(String.format(getString(R.string.format_more), DateUtils.formatMillisStringToMinutes(order.getDePartTime())));
    passengerPhone = order.getPassengerPhone();
    previewHolder.getTxtPassengerPhone().setText(String.format(getString(R.string.format_more), passengerPhone));
  }

  @Override
  public void onClick(View view) {
    // Dispatch is by view identity; a click on the extra layout matches no branch and does
    // nothing.
    if (view == backButton) {
      handleBackRequest();
      return;
    }
    if (view == previewHolder.getBtnSubmit()) {
      submitWhenValid();
      return;
    }
    // Unlike the Back key, this button cancels at once without the confirmation dialog.
    if (view == waitingHolder.getBtnCancel()) {
      cancelOrder(2);
      return;
    }
    if (view == previewHolder.getTxtDepartTime()) {
      if (!timePicker.isShowing())
        timePicker.show();
      return;
    }
    if (view == previewHolder.getTxtPassengerPhone()) {
      // The picked contact returns through onActivityResult under phoneRequestCode.
      PassengerRouter.toSelectContact(this, phoneRequestCode);
      return;
    }
  }

  private void handleBackRequest() {
    // The waiting card's visibility acts as the "order in progress" state: while it shows, leaving
    // the screen first asks to cancel.
    if (waitingHolder.getLayoutRoot().getVisibility() == View.VISIBLE) {
      if (cancelDialog != null && !cancelDialog.isShowing())
        cancelDialog.show();
    } else {
      finish();
    }
  }

  /**
   * A rejected time keeps the previous departTime and text and only shows a tip.
   */
  private void setDepartTime(Date departTimeMills) {
    if (!isDepartTimeValid(departTimeMills.getTime())) {
      showTip(getString(R.string.tip_select_depart_time));
      return;
    }
    departTime = DateUtils.formatDateTimeMinutes(departTimeMills.getTime());
    previewHolder.getTxtDepartTime().setText(String.format(getString(R.string.format_more), DateUtils.formatDateTimeMinutes(departTimeMills.getTime())));
  }

  /**
   * Reservations must leave more than 30 minutes (1,800,000 ms) from now: at 10:00, 10:30 exactly
   * fails and 10:31 passes. Every other type always passes.
   */
  private boolean isDepartTimeValid(long target) {
    if (order.getOrderType() == 3) {//预约订单，预约时间必须超过当前时间半小时
      long current = new Date().getTime();
      return target > current + (30 * 60 * 1000);
    } else return true;
  }

  private void submitWhenValid() {
    // For types other than 3 the parsed value does not matter, because isDepartTimeValid returns
    // true.
    if (!isDepartTimeValid(DateUtils.parseDateTimeMinutes(departTime))) {
      showTip(getString(R.string.tip_select_depart_time));
      return;
    }
    submitOrder();
  }

  /**
   * Needs a logged-in user; otherwise it only shows a tip. The result comes back later as socket
   * message 2006 or 2007.
   */
  private void cancelOrder(int cancelReasonID) {
    MUser currentUserInfo = MUser.getCurrentUserInfo();
    if (currentUserInfo != null) {
      MCancelOrder mCancelOrder = new MCancelOrder();
      mCancelOrder.setOrderId(order.getOrderId());
      mCancelOrder.setCancelReasonID(cancelReasonID);
      mCancelOrder.setPassengerId(String.valueOf(currentUserInfo.getPassengerId()));
      mCancelOrder.setPassengerPhone(currentUserInfo.getPassengerPhone());
      SocketClient.getInstance().send(SocketOrderMessages.taxiOrderCancelMessage(mCancelOrder, getCurrentPassengerPhone()));
    } else {
      showTip(getString(R.string.tip_login_first));
    }
  }

  /**
   * Builds the submit message from the working order plus current screen state, and needs a
   * logged-in user. The server answers asynchronously with 2000, which carries the new order id.
   */
  private void submitOrder() {
    MUser currentUserInfo = MUser.getCurrentUserInfo();
    if (currentUserInfo != null) {
      MSubmitOrder mOrder = new MSubmitOrder();
      mOrder.setOrderType(order.getOrderType());
      mOrder.setAddressCode(adCode);
      // "0" becomes the current time in millis; otherwise the minute text is parsed back to
      // millis.
      mOrder.setDePartTime(departTime.equals("0") ? (System.currentTimeMillis() + "") : (DateUtils.parseDateTimeMinutes(departTime) + ""));
      mOrder.setPassengerNote("");
      mOrder.setPassengerId(String.valueOf(currentUserInfo.getPassengerId()));
      // This is the chosen passenger phone, which may be a picked contact rather than the
      // account's phone.
      mOrder.setPassengerPhone(passengerPhone);
      mOrder.setStartAddress(order.getStartAddress());
      mOrder.setEndAddress(order.getEndAddress());
      mOrder.setStartLatitude(order.getStartLatitude());
      mOrder.setStartLongitude(order.getStartLongitude());
      mOrder.setEndLatitude(order.getEndLatitude());
      mOrder.setEndLongitude(order.getEndLongitude());
      // The place where the order was created comes from the location last stored in AppPrefs, not
      // from the trip's start point.
      mOrder.setCreateAddress(AppPrefs.getAddress());
      mOrder.setCreateLatitude(AppPrefs.getLatitude());
      mOrder.setCreateLongitude(AppPrefs.getLongitude());
      SocketClient.getInstance().send(SocketOrderMessages.taxiOrderSubmitMessage(mOrder, currentUserInfo.getPassengerId()));
      LogUtils.e("发送给的数据是出租车" + mOrder.toString());
    } else {
      showTip(getString(R.string.tip_login_first));
    }
  }

  /**
   * Fits the camera to both ends and adds four markers: a start icon, an end icon, and an address
   * label for each end. The labels are anchored at (0, 0.2), their left edge and 20% down, so the
   * text sits to the right of the point.
   */
  private void drawMarkers() {
    LatLng latLng = new LatLng(order.getStartLatitude(), order.getStartLongitude());
    LatLng latLng1 = new LatLng(order.getEndLatitude(), order.getEndLongitude());
    LatLngBounds latLngBounds = new LatLngBounds.Builder().include(latLng).include(latLng1).build();
    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));
    if (startMarker == null) {
      View markerView = View.inflate(this, R.layout.view_car_marker, null);
      ImageView startImg = markerView.findViewById(R.id.img_car_marker);
      startImg.setImageResource(R.mipmap.amap_start);
      startMarker = new MarkerOptions();
      startMarker.position(latLng);
      startMarker.icon(BitmapDescriptorFactory.fromView(markerView));
      mAMap.addMarker(startMarker);
    }
    if (startAddressMarker == null) {
      View savedAddressMarker = View.inflate(this, R.layout.view_amap_marker_text, null);
      TextView text = savedAddressMarker.findViewById(R.id.tv_amarker_tip);
      text.setText(order.getStartAddress());
      startAddressMarker = new MarkerOptions();
      startAddressMarker.position(latLng);
      startAddressMarker.icon(BitmapDescriptorFactory.fromView(savedAddressMarker));
      startAddressMarker.anchor(0, 0.2f);
      mAMap.addMarker(startAddressMarker);
    }
    if (endMarker == null) {
      View markerView = View.inflate(this, R.layout.view_car_marker, null);
      ImageView endImg = markerView.findViewById(R.id.img_car_marker);
      endImg.setImageResource(R.mipmap.amap_end);
      endMarker = new MarkerOptions();
      endMarker.position(latLng1);
      endMarker.icon(BitmapDescriptorFactory.fromView(markerView));
      mAMap.addMarker(endMarker);
    }
    if (endAddressMarker == null) {
      View endAddressMarkerView = View.inflate(this, R.layout.view_amap_marker_text, null);
      TextView text = endAddressMarkerView.findViewById(R.id.tv_amarker_tip);
      text.setText(order.getEndAddress());
      endAddressMarker = new MarkerOptions();
      endAddressMarker.position(latLng1);
      endAddressMarker.anchor(0, 0.2f);
      endAddressMarker.icon(BitmapDescriptorFactory.fromView(endAddressMarkerView));
      mAMap.addMarker(endAddressMarker);
    }
  }

  /**
   * Runs after the 2000 reply, once the order has an id.
   */
  private void refreshOrder() {
    showWaiting();
    drawMarkers();
  }

  /**
   * Replaces the working order with the server's copy. Any state other than dispatching opens the
   * detail screen and closes this one; otherwise it searches the route (strategy 0), fits the
   * camera, fills the passenger info, starts the wait timer, draws markers and records the
   * navigation points.
   */
  @Override
  public void showDriverAndPrice(MDriverAndOrderAndPrice driverAndOrderAndPrice) {
    order = driverAndOrderAndPrice.getOrder();
    if (order.getOrderState() != OrderStatus.STATUS_DISPATCH) {
      PassengerRouter.toTaxiCarDetail(order.getOrderId(), 0);
      finish();
      return;
    }
    final LatLng latLng = new LatLng(order.getStartLatitude(), order.getStartLongitude());
    final LatLng latLng1 = new LatLng(order.getEndLatitude(), order.getEndLongitude());

    LatLonPoint startPoint = new LatLonPoint(order.getStartLatitude(), order.getStartLongitude());
    LatLonPoint endPoint = new LatLonPoint(order.getEndLatitude(), order.getEndLongitude());
    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
    routeSearch.calculateDriveRouteAsyn(query);
    LatLngBounds latLngBounds = new LatLngBounds.Builder().include(latLng).include(latLng1).build();
    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));
    showPassengerInfo();
    showWaiting();
    drawMarkers();
    endNaviPoint = new NaviLatLng(order.getEndLatitude(), order.getEndLongitude());
    startNaviPoint = new NaviLatLng(order.getStartLatitude(), order.getStartLongitude());
    startPoints.add(startNaviPoint);
    endPoints.add(endNaviPoint);
  }

  @Override
  public void showOrderError(String error) {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is Activity.RESULT_OK. Spaces are removed, so "123 4567" becomes "1234567".
    if (requestCode == phoneRequestCode && resultCode == -1) {
      passengerPhone = data.getStringExtra("phone");
      passengerPhone = passengerPhone.replace(" ", "");
      previewHolder.getTxtPassengerPhone().setText(String.format(getString(R.string.format_more), passengerPhone));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The timer is cancelled so its thread stops posting updates after the screen is gone.
    mapView.onDestroy();
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (serviceConnection != null) {
      unbindService(serviceConnection);
      serviceConnection = null;
    }
  }

  @Override
  public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
    // 1000 is the route search's success code; any other code is shown raw as the tip. A null
    // result, null paths or an empty path list show the no-result tip.
    if (rCode == 1000) {
      if (result != null && result.getPaths() != null) {
        if (result.getPaths().size() > 0) {
          // A null first path returns without any tip.
          final DrivePath drivePath = result.getPaths().get(0);
          if (drivePath == null) {
            return;
          }
          distance = String.valueOf((int) drivePath.getDistance());
          duration = String.valueOf(drivePath.getDuration());
          final List<LatLng> roadPoints = new ArrayList<LatLng>();
          for (DriveStep driveStep : drivePath.getSteps()) {
            for (LatLonPoint latLonPoint : driveStep.getPolyline()) {
              roadPoints.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            }
          }
          // An order that has an id is fitted from its own coordinates with 100 px padding; a new
          // order uses fromAndTo with 200 px padding.
          if ((order.getOrderId() != null)) {
            LatLng latLng = new LatLng(order.getStartLatitude(), order.getStartLongitude());
            LatLng latLng1 = new LatLng(order.getEndLatitude(), order.getEndLongitude());
            LatLngBounds bsobuonds = new LatLngBounds.Builder().include(latLng).include(latLng1).build();
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bsobuonds, 100));
          } else {
            LatLng latLng = new LatLng(fromAndTo.getFrom().getLatitude(), fromAndTo.getFrom().getLongitude());
            LatLng latLng1 = new LatLng(fromAndTo.getTo().getLatitude(), fromAndTo.getTo().getLongitude());
            LatLngBounds bsobuonds = new LatLngBounds.Builder().include(latLng).include(latLng1).build();
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bsobuonds, 200));
          }
          return;
        }
      }
      showTip(getString(R.string.no_result));
    } else {
      showTip(rCode + "");
    }
  }

  @Override
  public void onBusRouteSearched(BusRouteResult result, int rCode) {

  }

  @Override
  public void onRideRouteSearched(RideRouteResult result, int rCode) {

  }

  @Override
  public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The hardware Back key goes through the same confirmation as the back icon and is consumed.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBackRequest();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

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

  //EventBus********************************************************************************************************************************

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiverSocketMessage(Intent mIntent) {
    // The action is the server's numeric code as text; a null or non-numeric action is ignored.
    // The handler already runs on the main thread, so the runOnUiThread calls below run at once.
    String action = mIntent.getAction();
    if (action == null) return;
    int actionId = -1;
    try {
      actionId = Integer.parseInt(action);
    } catch (Exception e) {
      return;
    }

    switch (actionId) {

      // The reply's content JSON holds the new orderId. Device info is reported with type 3
      // through the presenter, then the screen switches to waiting. A JSON error shows a tip and
      // leaves the preview in place.
      case 2000://发单成功后服务器返回的确认消息
        ReceiveData receiveData1 = (ReceiveData) mIntent.getSerializableExtra("data");
        if (receiveData1 == null) return;
        try {
          String orderId = new JSONObject(receiveData1.getContent().toString()).getString("orderId");
          order.setOrderId(orderId);
          presenter.reportDeviceInfo(3, orderId);
        } catch (JSONException e) {
          showTip(ErrorHelper.getMessage(e));
          return;
        }
        runOnUiThread(() -> refreshOrder());
        break;
      // A driver has accepted, so the detail screen opens for the stored order id and this screen
      // closes.
      case 2001://司机已接单
        ReceiveData status2 = (ReceiveData) mIntent.getSerializableExtra("data");
        if (status2 == null) return;
        showTip(status2.getMsg());
        PassengerRouter.toTaxiCarDetail(order.getOrderId(), 0);
        finish();
        break;
      // The session was ended elsewhere, so the user is logged out and the screen closes.
      case 444://被弹出
        UserSession.logout();
        finish();
        break;
      // Shows the server's message and closes the screen.
      case 1012:
        ReceiveData status1 = (ReceiveData) mIntent.getSerializableExtra("data");
        showTip(status1.getMsg());
        finish();
        break;
      // Both cancellation codes return to the preview card, which also stops and resets the wait
      // timer.
      case 2006://取消订单成功
      case 2007://系统取消订单成功
        showTip("订单取消成功");
        runOnUiThread(() -> showPreview());
        break;
      // Only stores the parsed order and asks the user; nothing changes until the resume dialog is
      // confirmed.
      case 2008: {//恢复订单
        ReceiveData receiveData = (ReceiveData) mIntent.getSerializableExtra("data");
        if (receiveData == null) return;
        resumeOrder = new Gson().fromJson(receiveData.getContentJsonStr(), MOrderDetail.class);
        if (resumeDialog != null && !resumeDialog.isShowing())
          resumeDialog.show();
        break;
      }
      default:
        break;
    }
  }

  @Override
  public String getPassengerId() {
    // Null when no user is logged in.
    return MUser.getCurrentUserInfo() != null ? String.valueOf(MUser.getCurrentUserInfo().getPassengerId()) : null;
  }

  @Override
  public BaseActivity getActivity() {
    return this;
  }

  public String getCurrentPassengerPhone() {
    return MUser.getCurrentUserInfo() != null ? String.valueOf(MUser.getCurrentUserInfo().getPassengerPhone()) : null;
  }

  @Override
  public String getToken() {
    // Null unless the session reports a login.
    return UserSession.isLoggedIn() ? MUser.getCurrentToken() : null;
  }

  @Override
  public int getUserType() {
    // This screen always reports user type 1 and, below, device type 1.
    return 1;
  }

  @Override
  public String getDeviceModel() {
    return DeviceInfo.getDeviceModel();
  }

  @Override
  public String getDeviceBrand() {
    return DeviceInfo.getDeviceBrand();
  }

  @Override
  public String getSystemVersion() {
    return DeviceInfo.getSystemVersion();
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

}
