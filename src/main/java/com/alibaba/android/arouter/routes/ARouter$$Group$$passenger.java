/*
 * Registers every screen reachable under the "passenger" route group by filling a caller-supplied
 * map from path string to RouteMeta. The root class below maps the group name "passenger" to this
 * class, so a router that has the root's map can create this class and call loadInto to get the
 * group's entries. Each entry pairs a path with an Activity class and repeats that path and the
 * group name inside the RouteMeta. Every entry is built the same way: RouteType.ACTIVITY, null as
 * the fifth argument, -1 as the sixth and Integer.MIN_VALUE as the seventh. The entries differ
 * only in key, target class and stored path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalronia.colorful_travel.commom.phoneList.SortPhoneListActivity;
import com.zalronia.colorful_travel.ui.AboutUsActivity;
import com.zalronia.colorful_travel.ui.AccountAndSafeActivity;
import com.zalronia.colorful_travel.ui.AddEmergencyContactActivity;
import com.zalronia.colorful_travel.ui.AlarmActivity;
import com.zalronia.colorful_travel.ui.AuthenticationActivity;
import com.zalronia.colorful_travel.ui.CityCarOrderActivity;
import com.zalronia.colorful_travel.ui.CityOrderDetailActivity;
import com.zalronia.colorful_travel.ui.CommonAddressActivity;
import com.zalronia.colorful_travel.ui.ComplaintActivity;
import com.zalronia.colorful_travel.ui.ComplaintInfoActivity;
import com.zalronia.colorful_travel.ui.ComplaintListActivity;
import com.zalronia.colorful_travel.ui.CouponActivity;
import com.zalronia.colorful_travel.ui.DeleteUserInfoActivity;
import com.zalronia.colorful_travel.ui.EmergencyContactActivity;
import com.zalronia.colorful_travel.ui.InterCitySectionSiteActivity;
import com.zalronia.colorful_travel.ui.MainActivity;
import com.zalronia.colorful_travel.ui.MessageActivity;
import com.zalronia.colorful_travel.ui.MessageDetailActivity;
import com.zalronia.colorful_travel.ui.ModifyPhoneActivity;
import com.zalronia.colorful_travel.ui.ModifyUserInfoActivity;
import com.zalronia.colorful_travel.ui.NetCarBusinessActivity;
import com.zalronia.colorful_travel.ui.NetCarOrderDetailActivity;
import com.zalronia.colorful_travel.ui.OrderActivity;
import com.zalronia.colorful_travel.ui.PersonalCenterActivity;
import com.zalronia.colorful_travel.ui.ReceiptHistoryActivity;
import com.zalronia.colorful_travel.ui.ReceiptInfoActivity;
import com.zalronia.colorful_travel.ui.ReceiptInfoAddActivity;
import com.zalronia.colorful_travel.ui.ReceiptOrderSelectListActivity;
import com.zalronia.colorful_travel.ui.ReceiptOrderTypeSelectActivity;
import com.zalronia.colorful_travel.ui.SelectCityActivity;
import com.zalronia.colorful_travel.ui.SelectionServerSiteActivity;
import com.zalronia.colorful_travel.ui.SelectionSiteActivity;
import com.zalronia.colorful_travel.ui.SettingActivity;
import com.zalronia.colorful_travel.ui.SuggestActivity;
import com.zalronia.colorful_travel.ui.TakePhotoActivity;
import com.zalronia.colorful_travel.ui.TaxiCarBusinessActivity;
import com.zalronia.colorful_travel.ui.TaxiCarOrderDetailActivity;
import com.zalronia.colorful_travel.ui.WalletActivity;
import com.zalronia.colorful_travel.ui.WebActivity;

import java.util.Map;

/**
 * Holds no state; all it does is copy the fixed table below into whatever map the caller passes,
 * so it can be created and called more than once.
 */
public class ARouter$$Group$$passenger implements IRouteGroup {
  /**
   * Adds 40 entries with plain put calls and clears nothing first, so entries already in atlas
   * under other keys stay. An entry with the same key is replaced. No key repeats within this
   * method, so the order of the calls does not change the final map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/passenger/about", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/passenger/about", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/alarm", RouteMeta.build(RouteType.ACTIVITY, AlarmActivity.class, "/passenger/alarm", "passenger", null, -1, Integer.MIN_VALUE));
    // Paths may have more than one segment after the group, here "business/city_car". The group is
    // still only the first segment, not the nearest parent.
    atlas.put("/passenger/business/city_car", RouteMeta.build(RouteType.ACTIVITY, CityCarOrderActivity.class, "/passenger/business/city_car", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/common_address", RouteMeta.build(RouteType.ACTIVITY, CommonAddressActivity.class, "/passenger/business/common_address", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/coupon", RouteMeta.build(RouteType.ACTIVITY, CouponActivity.class, "/passenger/business/coupon", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/emergency_contact", RouteMeta.build(RouteType.ACTIVITY, EmergencyContactActivity.class, "/passenger/business/emergency_contact", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/message_detail", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/passenger/business/message_detail", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/net_car_detail", RouteMeta.build(RouteType.ACTIVITY, NetCarOrderDetailActivity.class, "/passenger/business/net_car_detail", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/net_car_dispatch", RouteMeta.build(RouteType.ACTIVITY, NetCarBusinessActivity.class, "/passenger/business/net_car_dispatch", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/select_emergency_contact", RouteMeta.build(RouteType.ACTIVITY, AddEmergencyContactActivity.class, "/passenger/business/select_emergency_contact", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/select_intercity_sites", RouteMeta.build(RouteType.ACTIVITY, InterCitySectionSiteActivity.class, "/passenger/business/select_intercity_sites", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/select_server_sites", RouteMeta.build(RouteType.ACTIVITY, SelectionServerSiteActivity.class, "/passenger/business/select_server_sites", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/select_sites", RouteMeta.build(RouteType.ACTIVITY, SelectionSiteActivity.class, "/passenger/business/select_sites", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/take_photo", RouteMeta.build(RouteType.ACTIVITY, TakePhotoActivity.class, "/passenger/business/take_photo", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/taxi_car_detail", RouteMeta.build(RouteType.ACTIVITY, TaxiCarOrderDetailActivity.class, "/passenger/business/taxi_car_detail", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/taxi_car_dispatch", RouteMeta.build(RouteType.ACTIVITY, TaxiCarBusinessActivity.class, "/passenger/business/taxi_car_dispatch", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/business/wallet", RouteMeta.build(RouteType.ACTIVITY, WalletActivity.class, "/passenger/business/wallet", "passenger", null, -1, Integer.MIN_VALUE));
    // Here the map key keeps "celectCity" in mixed case while the path stored in the RouteMeta is
    // all lower case. A plain equality check against one spelling will not match the other, so
    // anything looking up by key must use the mixed-case form.
    atlas.put("/passenger/celectCity", RouteMeta.build(RouteType.ACTIVITY, SelectCityActivity.class, "/passenger/celectcity", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/complaint", RouteMeta.build(RouteType.ACTIVITY, ComplaintActivity.class, "/passenger/complaint", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/deleteUserInfo", RouteMeta.build(RouteType.ACTIVITY, DeleteUserInfoActivity.class, "/passenger/deleteuserinfo", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/passenger/main", "passenger", null, -1, Integer.MIN_VALUE));
    // The key and the stored path also differ in case in this entry and the next, and both keep
    // the spelling "Comlaint" exactly. Renaming the key would break callers that use this string.
    atlas.put("/passenger/myComlaintInfo", RouteMeta.build(RouteType.ACTIVITY, ComplaintInfoActivity.class, "/passenger/mycomlaintinfo", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/myComlaints", RouteMeta.build(RouteType.ACTIVITY, ComplaintListActivity.class, "/passenger/mycomlaints", "passenger", null, -1, Integer.MIN_VALUE));
    // This is the only target imported from the commom.phoneList package. Every other target comes
    // from the ui package, so moving or renaming this class means updating its import as well as
    // this entry.
    atlas.put("/passenger/selectContactor", RouteMeta.build(RouteType.ACTIVITY, SortPhoneListActivity.class, "/passenger/selectcontactor", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/passenger/setting", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/suggest", RouteMeta.build(RouteType.ACTIVITY, SuggestActivity.class, "/passenger/suggest", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/account", RouteMeta.build(RouteType.ACTIVITY, AccountAndSafeActivity.class, "/passenger/user/account", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/authentication", RouteMeta.build(RouteType.ACTIVITY, AuthenticationActivity.class, "/passenger/user/authentication", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/center", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterActivity.class, "/passenger/user/center", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/message", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/passenger/user/message", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/modify_phone", RouteMeta.build(RouteType.ACTIVITY, ModifyPhoneActivity.class, "/passenger/user/modify_phone", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/modify_user_info", RouteMeta.build(RouteType.ACTIVITY, ModifyUserInfoActivity.class, "/passenger/user/modify_user_info", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/order", RouteMeta.build(RouteType.ACTIVITY, OrderActivity.class, "/passenger/user/order", "passenger", null, -1, Integer.MIN_VALUE));
    // This is the deepest path in the group, four segments below "passenger". It still lives in
    // this group because only the first segment decides the group.
    atlas.put("/passenger/user/order/city_car/detail", RouteMeta.build(RouteType.ACTIVITY, CityOrderDetailActivity.class, "/passenger/user/order/city_car/detail", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/receipt_history", RouteMeta.build(RouteType.ACTIVITY, ReceiptHistoryActivity.class, "/passenger/user/receipt_history", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/receipt_info", RouteMeta.build(RouteType.ACTIVITY, ReceiptInfoActivity.class, "/passenger/user/receipt_info", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/receipt_input_info", RouteMeta.build(RouteType.ACTIVITY, ReceiptInfoAddActivity.class, "/passenger/user/receipt_input_info", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/receipt_order_list", RouteMeta.build(RouteType.ACTIVITY, ReceiptOrderSelectListActivity.class, "/passenger/user/receipt_order_list", "passenger", null, -1, Integer.MIN_VALUE));
    atlas.put("/passenger/user/receipt_order_type", RouteMeta.build(RouteType.ACTIVITY, ReceiptOrderTypeSelectActivity.class, "/passenger/user/receipt_order_type", "passenger", null, -1, Integer.MIN_VALUE));
    // The last entry keeps the same trailing arguments as every other entry. A new route added
    // here should copy that pattern and give the same string as both the map key and the RouteMeta
    // path.
    atlas.put("/passenger/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/passenger/web", "passenger", null, -1, Integer.MIN_VALUE));
  }
}
