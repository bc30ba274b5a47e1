/*
 * Lets a passenger configure and submit a car order for a fixed route, then hands off to the order
 * detail screen. initData reads the route from the intent and starts an asynchronous
 * driving-distance search. It then creates the presenter and asks it for remarks and car
 * categories. Every change to the car, passenger count or booking mode calls
 * presenter.loadOrderPrice, and the presenter pulls its inputs back through the ImpCarOrderPrice
 * getters below. Results return through the show* callbacks. selectedPrice is cleared whenever the
 * car changes, so the price getters return null until a new price arrives.
 */
package com.zalronia.colorful_travel.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MCarCategory;
import com.zalronia.colorful_travel.model.MCityCarOrderPrice;
import com.zalronia.colorful_travel.model.MRemarks;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.CarOrderPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpCarOrderPrice;
import com.zalronia.colorful_travel.pay.alipay.PayResult;
import com.zalronia.colorful_travel.pay.payutils.PayCallback;
import com.zalronia.colorful_travel.ui.adapter.SiteItemListener;
import com.zalronia.colorful_travel.ui.widget.ChooseCarView;
import com.zalronia.colorful_travel.ui.widget.popup.PickerBuilders;
import com.zalronia.colorful_travel.ui.widget.cardselectorview.BezierViewPager;
import com.zalronia.colorful_travel.ui.widget.cardselectorview.CardPagerAdapter;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
import com.zalronia.colorful_travel.ui.widget.tagview.TagView;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.DensityUtils;
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ARouter registers the activity under this path, so callers open it by path and supply the extras
 * read in initData.
 */
@Route(path = "/passenger/business/city_car")
public class CityCarOrderActivity extends BaseActivity implements View.OnClickListener, ImpCarOrderPrice, PayCallback {
    private TextView titleText;
    ViewGroup titleLayout;

    private TextView titleRightText;

    TextView startPointText;

    TextView endPointText;

    TextView distanceText;

    TextView peopleCountText;

    ImageView backButton;

    ImageButton decreaseButton;

    ImageButton increaseButton;

    TextView timeText;

    LinearLayout otherPassengerLayout;

    ImageView otherPassengerCheck;

    EditText otherPhoneInput;

    TextView mailListText;

    TagView remarksTagView;

    TextView buyAllText;

    TextView buyOneText;

    TextView totalPriceText;

    TextView payText;

    TextView subPeopleCountText;

    ChooseCarView carChooser;

    BezierViewPager carPager;

    /**
     * The city ids and site names come from intent extras. The ids go to the presenter through
     * getStartCityId and getEndCityId, and the site names serve as the start and end addresses.
     */
    private String startCityId;
    private String startCityName;

    private String startSiteName;

    private String endCityId;
    private String endCityName;
    private String endSiteName;

    /**
     * Line id from the intent, returned unchanged by getLineId.
     */
    private String lineId;

    /**
     * Departure time in epoch milliseconds. It defaults to now plus 30 minutes when the extra is
     * absent, and the picker only replaces it with times at least 25 minutes ahead.
     */
    private long departTime;

    /**
     * Parcelled route endpoints from the intent. They feed both the drive-route query and the four
     * start/end coordinate getters.
     */
    private RouteSearch.FromAndTo fromAndTo;

    /**
     * Driving distance in meters from the first path of a successful route search. getOrderMile
     * converts it to kilometres.
     */
    private float distanceMeters;

    /**
     * Current car category. It is set from the first category on load, from pager page changes and
     * from chooser clicks, and it bounds the passenger count.
     */
    private MCarCategory selectedCar;
    /**
     * Last price the presenter delivered for the current selection. It is reset to null on every
     * car change so stale prices are not reported.
     */
    private MCityCarOrderPrice selectedPrice;

    private TimePickerView timePicker;

    private CarOrderPresenter presenter;
    private TipDialog tipDialog;
    private final int REQUEST_PICK_CONTACT = 10001;
    private final int REQUEST_CODE_SECOND = 10002;

    /**
     * Returned by getTravelMode. It starts at 1 to match the per-seat button being selected in
     * initView.
     */
    private int ticketType = 1; // 1为购票，2为包车

    // 轮播图数据
    private List<String> carImageUrls = new ArrayList<>();
    /**
     * Holds the same categories, in the same order, as the pages given to the card pager, so page
     * index i maps to carCategories.get(i).
     */
    private List<MCarCategory> carCategories = new ArrayList<>();

    /**
     * Reads the current count back from its text view. An increase is capped at the selected car's
     * upper limit, or unbounded if no car is chosen yet; a decrease stops at 1. For example, with
     * a limit of 4 and a count of 4, increasing leaves 4. The price is reloaded even when the
     * count did not change.
     */
    private void changePeopleCount(boolean added) {
        int count = Integer.parseInt(peopleCountText.getText().toString());
        if (added) {
            if (selectedCar != null) {
                if (count < selectedCar.getIntUpperLimit()) {
                    count++;
                }
            } else {
                count++;
            }
        } else {
            if (count != 1) {
                count--;
            }
        }
        peopleCountText.setText(String.valueOf(count));

        // 重新获取价格
        presenter.loadOrderPrice();
    }

    /**
     * Used for charter mode. The count text is only hidden, so getPassengerCount still returns the
     * last value shown.
     */
    private void setCountControlsVisible(boolean visible) {
        int state = visible ? View.VISIBLE : View.GONE;
        subPeopleCountText.setVisibility(state);
        decreaseButton.setVisibility(state);
        increaseButton.setVisibility(state);
        peopleCountText.setVisibility(state);
    }

    /**
     * The route search result arrives asynchronously through the listener. distanceMeters stays 0
     * until a successful drive result, so getOrderMile reports 0 before then.
     */
    private void calculateRouteDistance() {
        // Placeholder shown until the listener replaces it with a distance or a failure message.
        distanceText.setText(getString(R.string.calculate_route_distance));
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // A success code with no paths leaves the placeholder text and keeps
                // distanceMeters at its previous value, 0 on first load.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {
                            final DrivePath drivePath = driveRouteResult.getPaths()
                                    .get(0);
                            // Only the first returned path is used for the distance.
                            distanceMeters = drivePath.getDistance();

                            distanceText.setText(StringFormatUtils.formatDistanceKm(distanceMeters));
                        }
                    }
                } else {
                    // On failure distanceMeters is left unchanged, so getOrderMile keeps reporting
                    // the old value.
                    distanceText.setText(getString(R.string.tip_calculate_route_distance_fail));
                }

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });

        // Builds the query from the intent's endpoints, with no pass-through points and no avoided
        // areas (the two nulls), and an empty avoid-road string.
        RouteSearch.DriveRouteQuery routeQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(routeQuery);// 异步路径规划驾车模式查询

    }

    @Override
    public void showRemarks(List<MRemarks> remarks) {
        remarksTagView.setRemarks(remarks);
    }

    @Override
    public void showCarCategories(List<MCarCategory> category) {
        // For a non-empty list, the first category becomes the selection and its price is
        // requested. An empty list hides the pager, but the chooser is still given the empty list.
        if (category.size() > 0) {
            selectedPrice = null;
            selectedCar = category.get(0);
            presenter.loadOrderPrice();

            carPager.setVisibility(View.VISIBLE);
        } else {
            carPager.setVisibility(View.GONE);
        }
        carChooser.setData(category);

        // Both lists are cleared before refilling, so a repeated delivery replaces the pages
        // rather than adding to them.
        carImageUrls.clear();
        carCategories.clear();
        for (int i = 0; i < category.size(); i++) {
            carImageUrls.add(category.get(i).getCarImg());
            carCategories.add(category.get(i));
        }

        // Pager sizes derive from the screen width minus 40dp. For example, a 1080 px screen at
        // density 3 gives w = 960, pageMargin = 19, widthOffset = 320 and a pager height of 192
        // px.
        int w = getWindowManager().getDefaultDisplay().getWidth() - DensityUtils.dp2px(this, 40.0F);
        int pageMargin = w / 50;
        int widthOffset = w / 3;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w / 5);
        CardPagerAdapter cardPagerAdapter = new CardPagerAdapter(this);

        cardPagerAdapter.addData(carCategories);
        cardPagerAdapter.setMaxElevation(0);

        carPager.setAdapter(cardPagerAdapter);
        carPager.setLayoutParams(params);
        // Large side padding with clipToPadding off lets the neighbouring cards show at the edges
        // around the centred one.
        carPager.setPadding(widthOffset, pageMargin, widthOffset, pageMargin);
        carPager.setClipToPadding(false);
        carPager.setShadowOffset(0.5f);
        carPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Clearing the price first means a submit before the new price arrives sends null
                // price fields.
                selectedPrice = null;
                selectedCar = carCategories.get(i);

                // 设置人数
                int count = Integer.parseInt(peopleCountText.getText().toString());
                // The count is lowered to the new car's limit when it is too high. For example, a
                // limit of 3 with a count of 5 shows 3.
                if (selectedCar.getIntUpperLimit() < count) {
                    peopleCountText.setText(selectedCar.getIntUpperLimit() + "");
                }

                presenter.loadOrderPrice();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onSuccess(PayResult result) {
        // The dialog's confirm and dismiss handlers both finish this activity, so a successful
        // payment ends the screen.
        if (tipDialog != null) {
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
        }
    }

    @Override
    public void showCarOrderPrice(MCityCarOrderPrice carOrderPrice) {
        // Stored for getOrderPrice, getDiscountPrice and getPayPrice. Only the pay price is
        // displayed.
        selectedPrice = carOrderPrice;

        // Undoes the retry state that showOrderPriceError may have set.
        totalPriceText.setClickable(false);
        totalPriceText.setText(StringFormatUtils.formatTotalPrice(carOrderPrice.getPayPrice()));
    }

    @Override
    public void showRemarksError(String error) {
        showTip(error);
    }

    @Override
    public void showCarCategoriesError(String error) {
        // The presenter's error text is ignored in favour of a fixed message, and the screen
        // closes because no car can be chosen.
        showTip("该条线路暂未开通");
        finish();
    }

    @Override
    public void showOrderPriceError(String error) {
        // A price error turns the price text into a retry button. A click calls loadOrderPrice, and
        // a later successful price makes it non-clickable again.
        totalPriceText.setText(R.string.recapture);
        totalPriceText.setClickable(true);
    }

    @Override
    public void onOrderSubmitted(String orderId) {
        // Finishing after navigation removes this form from the back stack.
        PassengerRouter.toCityCarDetail(orderId);
        finish();
    }

    @Override
    public void showSubmitError(String error) {
        showTip(error);
    }

    @Override
    public void onError(int errCode, String error) {
        // Any general presenter error shows its message and closes the screen.
        showTip(error);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled contact pick does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_CONTACT && data != null) {
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                /*
                 * query()方法返回的是一个Cursor（游标），它可以理解为是一种指向数据表查询结果集的指针，
                 * 又称为结果集游标，用它可以很容易获取数据表中的检索出来的数据
                 */
                if (contactData != null) {
                    String phoneNum = null;
                    String contactId = null;
                    // First query: the picked contact's URI yields its _ID, which links to the
                    // phone table.
                    Cursor cursor = reContentResolverol.query(contactData, null,
                            null, null, null);

                    if (cursor != null) {
                        cursor.moveToFirst();
                        contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        cursor.close();
                    }
                    /*
                     * 得到查询结果cursor.moveToNext()获取下一个游标，如果返回true则说明查询结果中还有数据，
                     * 默认指向位置 -1，所以第一次调用moveToNext就会定位到查询结果的第一条数据
                     * cursor.getString(index)获取数据 ContactsContract.CommonDataKinds
                     * .Phone.CONTENT_URI是联系人的电话号码的URI
                     * Phone.CONTACT_ID电话中的这个CONTACT_ID与前面Contacts中的_ID是对应的
                     */
                    if (contactId != null) {
                        // Second query: all phone rows whose CONTACT_ID equals the picked
                        // contact's id.
                        Cursor phone = reContentResolverol.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null,
                                null, null);

                        if (phone != null) {
                            // The loop overwrites phoneNum on each row, so with several numbers
                            // the last one is kept.
                            while (phone.moveToNext()) {
                                phoneNum = phone
                                        .getString(phone
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }

                            phone.close();
                        }
                    }
                    if (phoneNum != null) {
                        // Spaces and the +86 country prefix are stripped. For example, "+86 139
                        // 1234 5678" becomes "13912345678".
                        phoneNum = phoneNum.replaceAll(" ", "").replaceAll("\\+86", "");
                        otherPhoneInput.setText(phoneNum);
                        // Places the cursor after the inserted number.
                        otherPhoneInput.setSelection(otherPhoneInput.getText().toString().length());
                    } else {
                        showTip(getString(R.string.tip_obtain_contact_failed));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is routed by comparing the view's identity against the bound fields.
        if (v == backButton) {
            finish();
        } else if (v == decreaseButton) {
            changePeopleCount(false);
        } else if (v == increaseButton) {
            changePeopleCount(true);
        } else if (v == timeText) {
            // The check keeps a second tap from showing the picker again while it is open.
            if (!timePicker.isShowing()) {
                timePicker.show();
            }
        } else if (v == otherPassengerLayout) {
            // Toggling the check shows or hides the phone input together with the contact-list
            // link. getPassengerPhone uses the typed number only while the check is selected.
            otherPassengerCheck.setSelected(!otherPassengerCheck.isSelected());
            if (otherPassengerCheck.isSelected()) {
                otherPhoneInput.setVisibility(View.VISIBLE);
                mailListText.setVisibility(View.VISIBLE);
            } else {
                otherPhoneInput.setVisibility(View.GONE);
                mailListText.setVisibility(View.GONE);
            }
        } else if (v == mailListText) {
            // The READ_CONTACTS runtime permission is requested first. A grant opens the system
            // contact picker under REQUEST_PICK_CONTACT, whose result onActivityResult handles; a
            // denial only shows a tip.
            AndPermission.with(self)
                    .runtime()
                    .permission(Manifest.permission.READ_CONTACTS)
                    .onDenied(new Action() {
                        @Override
                        public void onAction(Object data) {
                            showPermissionDenied((List<String>) data);
                        }

                        public void showPermissionDenied(List<String> permissions) {
                            showTip(getString(R.string.tip_request_contact_permission));
                        }
                    })
                    .onGranted(new Action() {
                        @Override
                        public void onAction(Object data) {
                            openContactPicker((List<String>) data);
                        }

                        public void openContactPicker(List<String> permissions) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK,
                                    ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_CONTACT);
                        }
                    }).start();
        } else if (v == buyOneText) {
            // Per-seat mode highlights this button, greys out the other and shows the
            // passenger-count controls.
            buyOneText.setSelected(true);
            buyAllText.setSelected(false);
            buyOneText.setTextColor(Color.parseColor("#05AAFF"));
            buyOneText.setText(buyOneText.getText());
            buyAllText.setTextColor(ContextCompat.getColor(mContext, R.color.colorHintLight));
            buyAllText.setText(buyAllText.getText());
            setCountControlsVisible(true);

            // Per-seat booking is ticketType 1. The presenter reads the value through
            // getTravelMode when it reloads the price.
            ticketType = 1;

            presenter.loadOrderPrice();
        } else if (v == buyAllText) {
            buyAllText.setSelected(true);
            buyOneText.setSelected(false);
            buyAllText.setTextColor(Color.parseColor("#05AAFF"));
            buyAllText.setText(buyAllText.getText());
            buyOneText.setTextColor(ContextCompat.getColor(mContext, R.color.colorHintLight));
            buyOneText.setText(buyOneText.getText());
            // Charter mode hides the count controls. getPassengerCount still returns the hidden
            // count.
            setCountControlsVisible(false);

            ticketType = 2;

            presenter.loadOrderPrice();
        } else if (v == totalPriceText) { // 重新获取费用
            // Reachable only while the price text is clickable, which happens after a price error.
            presenter.loadOrderPrice();
        } else if (v == payText) { // 提交订单
            // The presenter gathers every order field through the getters of this class.
            presenter.submitOrder();
        } else if (v == titleRightText) {
            // The title's right-hand text opens WebPayPreActivity.
            WebPayPreActivity.start(self);
        }
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_car_order;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing string extras come back as null and are passed on unchanged by the getters.
        startCityId = getIntent().getStringExtra("startCityId");
        startCityName = getIntent().getStringExtra("startCityName");
        startSiteName = getIntent().getStringExtra("startSiteName");

        endCityId = getIntent().getStringExtra("endCityId");
        endCityName = getIntent().getStringExtra("endCityName");
        endSiteName = getIntent().getStringExtra("endSiteName");

        lineId = getIntent().getStringExtra("lineId");
        // The default is 1800 seconds, that is 30 minutes, after the current time.
        departTime = getIntent().getLongExtra("time", System.currentTimeMillis() + 1800L * 1000L);

        fromAndTo = getIntent().getParcelableExtra("fromAndTo");

        // 显示行程信息
        startPointText.setText(startSiteName);
        endPointText.setText(endSiteName);

        // 计算行程距离
        calculateRouteDistance();

        // 设置人数
        peopleCountText.setText("1");

        // 设置时间选择器
        timeText.setText(DateUtils.formatDateTimeMinutes(departTime));
        // A selection earlier than now plus 25 minutes (1,500,000 ms) only shows a tip and keeps
        // the previous departTime.
        timePicker = PickerBuilders.buildTimePicker(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                if (date.getTime() < System.currentTimeMillis() + 25 * 60 * 1000) {
                    showTip(getString(R.string.tip_select_depart_time));
                } else {
                    departTime = date.getTime();
                    timeText.setText(DateUtils.formatDateTimeMinutesOf(date));
                }
            }
        });

        // 默认不是替人购票
        otherPassengerCheck.setSelected(false);
        otherPhoneInput.setVisibility(View.GONE);
        mailListText.setVisibility(View.GONE);

        // The presenter is created last. Its first calls lead back to showRemarks and
        // showCarCategories, and the price load starts from the latter.
        presenter = new CarOrderPresenter(this);
        presenter.loadRemarks();
        presenter.loadCarCategories();
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.txtTitle);
        titleRightText = findViewById(R.id.txtTitleRight);
        titleText.setText(R.string.intercity_order_select);

        startPointText = (TextView) findViewById(R.id.txtStartPoint);
        endPointText = (TextView) findViewById(R.id.txtEndPoint);

        distanceText = (TextView) findViewById(R.id.txtDistance);
        peopleCountText = (TextView) findViewById(R.id.txtPeopleCount);
        backButton = (ImageView) findViewById(R.id.imgBack);
        decreaseButton = (ImageButton) findViewById(R.id.imgDecrease);
        increaseButton = (ImageButton) findViewById(R.id.imgIncrease);
        timeText = (TextView) findViewById(R.id.txtTime);
        otherPassengerLayout = (LinearLayout) findViewById(R.id.layoutOtherPassenger);
        otherPassengerCheck = (ImageView) findViewById(R.id.checkOtherPassenger);
        otherPhoneInput = (EditText) findViewById(R.id.inputOtherPhone);
        mailListText = (TextView) findViewById(R.id.txtMailList);
        remarksTagView = (TagView) findViewById(R.id.tagView);
        buyAllText = (TextView) findViewById(R.id.txtBuyAll);
        buyOneText = (TextView) findViewById(R.id.txtBuyOne);
        totalPriceText = (TextView) findViewById(R.id.txtTotalPrice);
        payText = (TextView) findViewById(R.id.txtPay);
        subPeopleCountText = (TextView) findViewById(R.id.subPeopleCount);
        titleLayout = (ViewGroup) findViewById(R.id.layoutTitle);
        carChooser = (ChooseCarView) findViewById(R.id.layoutCars);
        carPager = (BezierViewPager) findViewById(R.id.view_page_car_selector);

        // Per-seat is selected by default, consistent with the initial ticketType of 1.
        buyOneText.setSelected(true);
        buyAllText.setSelected(false);
        buyOneText.setTextColor(Color.parseColor("#05AAFF"));
        buyOneText.setText(buyOneText.getText());

        backButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        timeText.setOnClickListener(this);
        otherPassengerLayout.setOnClickListener(this);
        mailListText.setOnClickListener(this);
        buyOneText.setOnClickListener(this);
        buyAllText.setOnClickListener(this);
        totalPriceText.setOnClickListener(this);
        payText.setOnClickListener(this);
        // The price text starts non-clickable. Only showOrderPriceError makes it clickable.
        totalPriceText.setClickable(false);

        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setOnClickListener(this);

        // The chooser list offers a second way to pick a car, alongside the pager.
        carChooser.setSelectCallback(new SiteItemListener() {
            @Override
            public void onItemLongClick(Object item, int position) {
                onCategoryLongClick(((MCarCategory) item), position);
            }

            @Override
            public void onItemClick(Object item, int position) {
                onCategoryClick(((MCarCategory) item), position);
            }

            // Selects the clicked category and clears the stale price before reloading. Unlike the
            // pager, which lowers the count to the limit, a count above the new limit resets to 1;
            // for example, a limit of 2 with a count of 4 shows 1.
            public void onCategoryClick(MCarCategory carc, int position) {
                if (carc != null) {
                    LogUtils.e("????");
                    int count = Integer.parseInt(peopleCountText.getText().toString());
                    selectedCar = carc;
                    // 设置人数
                    if (selectedCar.getIntUpperLimit() < count) {
                        peopleCountText.setText("1");
                    }

                    selectedPrice = null;

                    presenter.loadOrderPrice();
                }
            }

            public void onCategoryLongClick(MCarCategory carc, int position) {

            }

        });

        // Pressing the dialog's finish button or dismissing the dialog both close the activity.
        tipDialog = new TipDialog(this).setCorrectText(getString(R.string.thanks_for_use)).
                setFinishText(getString(R.string.sure)).setOnFinishListener(new TipDialog.OnFinishListener() {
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

    @Override
    public String getPassengerId() {
        // Returns null when no user is logged in, and otherwise the current user's passenger id as
        // a string.
        if (UserSession.isLoggedIn()) {
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        } else {
            return null;
        }
    }

    @Override
    public double getCreateLongitude() {
        // The order-creation location comes from stored preferences, not from the route endpoints.
        return AppPrefs.getLongitude();
    }

    @Override
    public double getCreateLatitude() {
        return AppPrefs.getLatitude();
    }

    @Override
    public String getCreateAddress() {
        return AppPrefs.getAddress();
    }

    @Override
    public String getLineId() {
        return lineId;
    }

    @Override
    public int getTravelMode() {
        return ticketType;
    }

    @Override
    public int getPassengerCount() {
        // The count is parsed back from its text view, which this class only ever sets to digit
        // strings.
        return Integer.parseInt(peopleCountText.getText().toString());
    }

    @Override
    public String getVehicleTypeId() {
        // Reads the id of the currently selected car category.
        return selectedCar.getCarId();
    }

    @Nullable
    @Override
    public String getCouponId() {
        // Coupons are not used by this screen; the value is always null.
        return null;
    }

    @Override
    public String getStartCityId() {
        return startCityId;
    }

    @Override
    public String getEndCityId() {
        return endCityId;
    }

    @Override
    public double getStartLongitude() {
        // The four coordinate getters read the route endpoints parcelled into the intent.
        return fromAndTo.getFrom().getLongitude();
    }

    @Override
    public double getStartLatitude() {
        return fromAndTo.getFrom().getLatitude();
    }

    @Override
    public double getEndLongitude() {
        return fromAndTo.getTo().getLongitude();
    }

    @Override
    public double getEndLatitude() {
        return fromAndTo.getTo().getLatitude();
    }


    @Override
    public String getStartAddress() {
        return startSiteName;
    }

    @Override
    public String getEndAddress() {
        return endSiteName;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public double getOrderMile() {
        // Meters are converted to kilometres. For example, 12345 m becomes 12.345, and the result
        // is 0 until a route result arrives.
        return distanceMeters / 1000.0f;
    }

    @Override
    public String getDepartTime() {
        // Sent as the epoch-millisecond value in decimal text.
        return String.valueOf(departTime);
    }

    @Override
    public String getPassengerPhone() {
        // When the other-passenger check is selected, the typed number is returned, possibly an
        // empty string. Otherwise the logged-in user's phone is used, and null is returned when
        // logged out.
        if (UserSession.isLoggedIn()) {
            if (this.otherPassengerCheck.isSelected()) {
                return this.otherPhoneInput.getText().toString();
            } else {
                return MUser.getCurrentUserInfo().getPassengerPhone();
            }
        } else {
            return null;
        }
    }

    @Override
    public String getRemarks() {
        // The tag view supplies the selected remarks.
        return remarksTagView.getSelectRemarks();
    }

    @Override
    public String getOrderPrice() {
        // Each of the three price getters returns null until showCarOrderPrice has run after the
        // most recent car change.
        if (selectedPrice != null) {
            return selectedPrice.getPrice();
        }
        return null;
    }

    @Override
    public String getDiscountPrice() {
        if (selectedPrice != null) {
            return selectedPrice.getDiscountsPrice();
        }
        return null;
    }

    @Override
    public String getPayPrice() {
        if (selectedPrice != null) {
            return selectedPrice.getPayPrice();
        }
        return null;
    }

}
