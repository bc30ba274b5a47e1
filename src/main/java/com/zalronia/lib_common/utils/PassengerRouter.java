/*
 * Gathers the passenger app's screen jumps as static methods over ARouter. Each method builds a
 * Postcard for a fixed route path, attaches its arguments as extras under string keys, and calls
 * navigation. Methods that take an Activity and request code navigate for a result, so the picked
 * value comes back to that activity's onActivityResult with the same code. Several screens share
 * one path and differ only in extras: the dispatch routes carry either a full trip or a
 * resume_order string, and the coupon route is opened plainly or with price, business id and
 * couponMode. The key strings here are the contract with the receiving screens, which can only
 * read a value under the same key.
 */
package com.zalronia.lib_common.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.route.RouteSearch;

public class PassengerRouter {

    /**
     * Puts the trip under the positional keys "0" to "4" (route endpoints, end site name, end site
     * id, start time, car type index) and the city code under "adCode"; note that startTime comes
     * first as a parameter but is stored under "3".
     */
    public static void toNetCarDispatch(long startTime, RouteSearch.FromAndTo fromAndTo, String endSiteName, String endSiteId, String cityCode, int carTypeIndex) {
        ARouter.getInstance()
                .build("/passenger/business/net_car_dispatch")
                .withParcelable("0", fromAndTo)
                .withString("1", endSiteName)
                .withString("2", endSiteId)
                .withLong("3", startTime)
                .withInt("4", carTypeIndex)
                .withString("adCode", cityCode)
                .navigation();
    }

    /**
     * Same route as toNetCarDispatch but only resume_order is set, so none of the trip keys "0" to
     * "4" or "adCode" reach the screen in this case.
     */
    public static void toNetCarDispatchResume(String resumeOrder) {
        ARouter.getInstance()
                .build("/passenger/business/net_car_dispatch")
                .withString("resume_order", resumeOrder)
                .navigation();
    }

    /**
     * Uses exactly the same keys and value placement as toNetCarDispatch; only the route path
     * differs.
     */
    public static void toTaxiCarDispatch(long startTime, RouteSearch.FromAndTo fromAndTo, String endSiteName, String endSiteId, String cityCode, int carTypeIndex) {
        ARouter.getInstance()
                .build("/passenger/business/taxi_car_dispatch")
                .withParcelable("0", fromAndTo)
                .withString("1", endSiteName)
                .withString("2", endSiteId)
                .withLong("3", startTime)
                .withInt("4", carTypeIndex)
                .withString("adCode", cityCode)
                .navigation();
    }

    /**
     * Taxi counterpart of toNetCarDispatchResume: same resume_order key, taxi dispatch path.
     */
    public static void toTaxiCarDispatchResume(String resumeOrder) {
        ARouter.getInstance()
                .build("/passenger/business/taxi_car_dispatch")
                .withString("resume_order", resumeOrder)
                .navigation();
    }

    public static void toReceiptHistory() {
        ARouter.getInstance()
                .build("/passenger/user/receipt_history")
                .navigation();
    }

    public static void toReceiptOrderType() {
        ARouter.getInstance()
                .build("/passenger/user/receipt_order_type")
                .navigation();
    }

    /**
     * The argument named businessType is stored under the key "businessId", the same key the
     * coupon routes use.
     */
    public static void toReceiptOrderList(String businessType) {
        ARouter.getInstance()
                .build("/passenger/user/receipt_order_list")
                .withString("businessId", businessType)
                .navigation();
    }

    /**
     * Hands the caller's bundle to the postcard as its extras, so the keys are whatever the caller
     * put in; this method adds none of its own.
     */
    public static void toReceiptInputInfo(Bundle bundle) {
        ARouter.getInstance()
                .build("/passenger/user/receipt_input_info")
                .with(bundle)
                .navigation();
    }

    /**
     * Like toReceiptInputInfo, the caller's bundle supplies every extra for this route.
     */
    public static void toReceiptInfo(Bundle bundle) {
        ARouter.getInstance()
                .build("/passenger/user/receipt_info")
                .with(bundle)
                .navigation();
    }

    /**
     * The string id goes under "orderId" and the int second argument under "orderIds";
     * toTaxiCarDetail uses the same two keys.
     */
    public static void toNetCarDetail(String id, int orderIds) {
        ARouter.getInstance()
                .build("/passenger/business/net_car_detail")
                .withString("orderId", id)
                .withInt("orderIds", orderIds)
                .navigation();
    }

    public static void toTaxiCarDetail(String id, int orderIds) {
        ARouter.getInstance()
                .build("/passenger/business/taxi_car_detail")
                .withString("orderId", id)
                .withInt("orderIds", orderIds)
                .navigation();
    }

    /**
     * Starts the site picker for a result, so the chosen site returns to activity's
     * onActivityResult under requestCode.
     */
    public static void toSelectSites(Activity activity, int requestCode) {
        ARouter.getInstance()
                .build("/passenger/business/select_sites")
                .navigation(activity, requestCode);
    }

    /**
     * Builds the postcard first so the optional city id can be attached conditionally before
     * navigating.
     */
    public static void toSelectServerSites(Activity activity, int requestCode, @Nullable String startCityId) {
        Postcard postcard = ARouter.getInstance()
                .build("/passenger/business/select_server_sites");
        // A null or empty id leaves the extra unset, so the picker gets no startCityId key at all
        // rather than an empty string.
        if(!TextUtils.isEmpty(startCityId)) {
            postcard.withString("startCityId", startCityId);
        }
        postcard.navigation(activity, requestCode);
    }

    /**
     * Opened for a result; the picked site returns to activity under requestCode.
     */
    public static void toSelectIntercitySites(Activity activity, int requestCode, String startCityId, String startSiteId) {
        ARouter.getInstance()
                .build("/passenger/business/select_intercity_sites")
                .withString("cityName", startCityId)
                .withString("cityId", startSiteId)
                .navigation(activity, requestCode);
    }


    /**
     * Carries both ends of the trip as named string extras (city id, city name, site name for each
     * end), plus the route endpoints as a parcelable, the line id and the start time.
     */
    public static void toCityCar(String fromCityId, String fromCityName, String fromSiteName, String toCityId, String toCityName, String toSiteName, RouteSearch.FromAndTo fromAndTo, String lineId, long startTime) {
        ARouter.getInstance()
                .build("/passenger/business/city_car")
                .withString("startCityId", fromCityId)
                .withString("startCityName", fromCityName)
                .withString("startSiteName", fromSiteName)
                .withString("endCityId", toCityId)
                .withString("endCityName", toCityName)
                .withString("endSiteName", toSiteName)
                .withParcelable("fromAndTo", fromAndTo)
                .withString("lineId", lineId)
                .withLong("time", startTime)
                .navigation();
    }

    /**
     * 根据订单ID跳转到详情页
     */
    public static void toCityCarDetail(String orderId) {
        ARouter.getInstance()
                .build("/passenger/user/order/city_car/detail")
                .withString("orderId", orderId)
                .navigation();
    }

    /**
     * The whole message travels as one string under "data"; any parsing is left to the receiving
     * screen.
     */
    public static void toMessageDetail(String messageData) {
        ARouter.getInstance()
                .build("/passenger/business/message_detail")
                .withString("data", messageData)
                .navigation();
    }

    public static void toCommonAddress() {
        ARouter.getInstance()
                .build("/passenger/business/common_address")
                .navigation();
    }

    /**
     * Routes that need no extras and no result go through the private navigate helper.
     */
    public static void toEmergencyContact() {
        navigate("/passenger/business/emergency_contact");
    }

    public static void toAlarm() {
        navigate("/passenger/alarm");
    }

    public static void toComplaints() {
        navigate("/passenger/myComlaints");
    }

    /**
     * All four values are strings, including the driver phone, each under a key named like its
     * parameter.
     */
    public static void toComplaint(String businessId, String orderId, String driverId, String driverPhone) {
        ARouter.getInstance()
                .build("/passenger/complaint")
                .withString("businessId", businessId)
                .withString("orderId", orderId)
                .withString("driverId", driverId)
                .withString("driverPhone", driverPhone)
                .navigation();
    }

    /**
     * The caller's bundle supplies all extras for the complaint info screen.
     */
    public static void toComplaintInfo(Bundle bundle) {
        ARouter.getInstance()
                .build("/passenger/myComlaintInfo")
                .with(bundle)
                .navigation();
    }

    /**
     * Opens the coupon route with no extras at all, unlike toCouponSelect and toCouponApply, which
     * share this path.
     */
    public static void toCoupon() {
        ARouter.getInstance()
                .build("/passenger/business/coupon")
                .navigation();
    }

    /**
     * Differs from toCouponApply only in couponMode, 0 here and 1 there; a plain toCoupon sets no
     * mode, so the coupon screen can tell all three calls apart by that key.
     */
    public static void toCouponSelect(Activity activity, int requestCode, double price, String businessType) {
        ARouter.getInstance()
                .build("/passenger/business/coupon")
                .withDouble("price", price)
                .withString("businessId", businessType)
                .withInt("couponMode", 0)
                .navigation(activity, requestCode);
    }

    /**
     * Same extras as toCouponSelect but couponMode 1; the result also comes back under
     * requestCode.
     */
    public static void toCouponApply(Activity activity, int requestCode, double price, String businessType) {
        ARouter.getInstance()
                .build("/passenger/business/coupon")
                .withDouble("price", price)
                .withString("businessId", businessType)
                .withInt("couponMode", 1)
                .navigation(activity, requestCode);
    }

    /**
     * Four ints under positional keys "0" to "3" in parameter order: type, currentIndex, width,
     * height; the result returns under requestCode.
     */
    public static void toTakePhoto(Activity activity, int requestCode, int type, int currentIndex, int width, int height) {
        ARouter.getInstance()
                .build("/passenger/business/take_photo")
                .withInt("0", type)
                .withInt("1", currentIndex)
                .withInt("2", width)
                .withInt("3", height)
                .navigation(activity, requestCode);
    }

    public static void toSuggest() {
        ARouter.getInstance()
                .build("/passenger/suggest")
                .navigation();
    }

    public static void toUserCenter() {
        ARouter.getInstance()
                .build("/passenger/user/center")
                .navigation();
    }

    public static void toDeleteUserInfo() {
        ARouter.getInstance()
                .build("/passenger/deleteUserInfo")
                .navigation();
    }


    public static void toUserMessage() {
        navigate("/passenger/user/message");
    }

    /**
     * A web page with its title, as WebActivity reads them.
     */
    public static void toWeb(String url, String title) {
        ARouter.getInstance()
                .build("/passenger/web")
                .withString("url", url)
                .withString("title", title)
                .navigation();
    }

    public static void toSetting() {
        navigate("/passenger/setting");
    }

    public static void toAbout() {
        navigate("/passenger/about");
    }

    public static void toAccount() {
        navigate("/passenger/user/account");
    }

    public static void toUserOrder() {
        navigate("/passenger/user/order");
    }

    public static void toAuthentication() {
        navigate("/passenger/user/authentication");
    }

    public static void toModifyPhone() {
        navigate("/passenger/user/modify_phone");
    }

    public static void toModifyUserInfo() {
        navigate("/passenger/user/modify_user_info");
    }


    /**
     * Opens the contact picker for a result under requestCode, with no extras.
     */
    public static void toSelectContact(Activity activity, int requestCode) {
        ARouter.getInstance()
                .build("/passenger/selectContactor")
                .navigation(activity, requestCode);
    }

    /**
     * The current name and phone go under current_name and current_phone so the screen can receive
     * them; the picked contact returns under requestCode.
     */
    public static void toSelectEmergencyContact(Activity activity, int requestCode, String name, String phone) {
        ARouter.getInstance()
                .build("/passenger/business/select_emergency_contact")
                .withString("current_name", name)
                .withString("current_phone", phone)
                .navigation(activity, requestCode);
    }

    /**
     * Opens the city picker for a result under requestCode.
     */
    public static void toSelectCity(Activity activity, int requestCode) {
        ARouter.getInstance()
                .build("/passenger/celectCity")
                .navigation(activity, requestCode);
    }


    /**
     * Shared by the no-argument routes: builds the given path and navigates with no extras and no
     * request code.
     */
    private static void navigate(String path) {
        ARouter.getInstance()
                .build(path)
                .navigation();
    }

}
