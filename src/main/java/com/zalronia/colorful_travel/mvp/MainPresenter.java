/*
 * Drives the home map screen: each public method sends one API request built from view getters and
 * pushes the result, or an error message, back to the view. Most requests are bound to
 * view.getActivity() through observeWithLifecycle or observeHttpWithLifecycle, while
 * loadServerArea and loadCityServerCode use plain observeHttp. Two call chains exist:
 * loadPublicKey stores the key and, when a user is logged in, runs checkLoginSession;
 * loadCityServerCode shows the city code and then calls loadServerArea with its city id. Failures
 * in the silent re-login, the user-info load and the key fetch each call UserSession.logout before
 * informing the view.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.manager.EventBroadcaster;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.api.IntercityPassengerApi;
import com.zalronia.colorful_travel.api.MessageApi;
import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.api.SpecialPassengerApi;
import com.zalronia.colorful_travel.api.TaxiPassengerApi;
import com.zalronia.colorful_travel.api.ComplaintReceiptApi;
import com.zalronia.colorful_travel.model.MCityServerCode;
import com.zalronia.colorful_travel.model.MNearbyDriverLocation;
import com.zalronia.colorful_travel.model.MPublicKey;
import com.zalronia.colorful_travel.model.MServerArea;
import com.zalronia.colorful_travel.model.MUpdate;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.ImpHomeMap;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.DeviceInfo;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

//首页presenter
public class MainPresenter extends BasePresenter<ImpHomeMap> {
    /**
     * The view is passed to BasePresenter and read back through the inherited view field by every
     * request below.
     */
    public MainPresenter(ImpHomeMap view) {
        super(view);
    }

    //检查登录回话状态
    private void checkLoginSession()
    {
        // Silent re-login using the stored token, passenger id, coordinates and version code. Every
        // failure path (rejected response, parse error, stream error) logs the user out and shows
        // the same expiry message.
        observeWithLifecycle(
                view.getActivity(),//生命周期管理
                createApi(PassengerApi.class).selfMotionLogin(view.getToken(),
                        view.getPassengerId(),
                        view.getStartLatitude(),
                        view.getStartLongitude(),
                        view.getVersionCode(),
                        2))
        .subscribe(new io.reactivex.Observer<HttpResponse>() {
            public void handleUserInfo(HttpResponse response) {
                // The session is checked again when the response arrives, so if the user logged
                // out while the request was in flight the response is dropped and nothing is
                // shown.
                if(UserSession.isLoggedIn())//当前已是登录状态
                {
                    if(response.isSuccessful())
                    {
                        try {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            // A malformed payload makes Gson throw, which the catch below treats
                            // like a rejected session. A null or empty payload parses to null and
                            // is ignored.
                            MUser userInfo=gson.fromJson(response.getDataJsonStr(),MUser.class);//取出用户信息
                            if(userInfo!=null)
                            {
                                // The refreshed user replaces the stored one only when its
                                // passenger id matches the current user. A different id leaves the
                                // session unchanged and broadcasts nothing. A null id on the new
                                // user throws inside the try and ends in logout.
                                if(userInfo.getPassengerId().equals(MUser.getCurrentUserInfo().getPassengerId())) {
                                    UserSession.saveUserInfo(userInfo);
                                    // The broadcast follows the save, so listeners see the new
                                    // user info when they read the session.
                                    EventBroadcaster.broadcastUserInfoRefreshed();
                                }
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            UserSession.logout();//退出登录
                            view.showLoginExpired("登录过期，请重新登录！");
                        }
                    }else//自动登录失败取消登录状态
                    {
                        UserSession.logout();//退出登录
                        view.showLoginExpired("登录过期，请重新登录！");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any stream error, including a network failure, ends the session, whether or not
                // a user is still logged in.
                UserSession.logout();//退出登录
                view.showLoginExpired("登录过期，请重新登录！");
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable b) {

            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                handleUserInfo(httpResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //上报设备信息
    public void reportDeviceInfo(int actionId)
    {
        // Sends the current device fields from the view plus actionId. Nothing is shown on success
        // or error.
        observeWithLifecycle(view.getActivity(),
                createApi(MessageApi.class).uploadDeviceInfo(view.getToken(),
                        view.getReportUserId(),
                        view.getUserType(),
                        view.getDeviceSystemModel(),
                        view.getDeviceVersion(),
                        view.getDeviceBrand(),
                        view.getIpAddress(),
                        view.getImei(),
                        view.getImsi(),
                        view.getDeviceType(),
                        actionId,
                        view.getOrderId()))
                .subscribe(new io.reactivex.Observer<HttpResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {

                    }

                    // The body is empty, so the report response is discarded and only a request
                    // failure could differ, which onError also ignores.
                    public void handleReportResult(HttpResponse response) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(HttpResponse httpResponse) {
                        handleReportResult(httpResponse);
                    }
                });
    }

    public void loadServerArea(String cityId) {
        // Not bound to the activity lifecycle, unlike the nearby-driver and user requests.
        // loadCityServerCode calls this with the city id it received.
        observeHttp(
                createApi(IntercityPassengerApi.class).getServiceArea(cityId)
        ).subscribe(new io.reactivex.Observer<MServerArea>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable b) {

            }

            public void handleServerArea(MServerArea serverAreaData) {
                view.showServerArea(serverAreaData);
            }

            @Override
            public void onError(Throwable e) {
                // The same showAreaError target is used when the city lookup fails, so both steps
                // of the chain report through one view method.
                view.showAreaError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(MServerArea serverAreaData) {
                handleServerArea(serverAreaData);
            }
        });
    }

    //获取附近司机（特惠专车）
    public void loadNearbyDrivers()
    {
        // Longitude is passed before latitude here, the reverse of the order used for
        // selfMotionLogin. Keep the order the API method declares. Errors are dropped without
        // telling the view.
        observeHttpWithLifecycle(
                view.getActivity(),
                createApi(SpecialPassengerApi.class).getNearbyDriverLocation(view.getStartLongitude(),view.getStartLatitude())).
                subscribe(new io.reactivex.Observer<List<MNearbyDriverLocation>>() {
            public void handleNearbyDrivers(List<MNearbyDriverLocation> nearbyDriverLocations) {
                // The list goes to the view as received, with no filtering or empty-list check
                // here.
                view.showNearbyDrivers(nearbyDriverLocations);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable b) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<MNearbyDriverLocation> obj) {
                handleNearbyDrivers(obj);
            }
        });
    }
    //获取附近的开启的车的信息
    public void loadNearbyTaxis()
    {
        // Taxi results go to showNearbyTaxis, while the special-car results in
        // loadNearbyDrivers go to showNearbyDrivers. Keep this pairing when renaming either
        // method.
        observeHttpWithLifecycle(view.getActivity(),
                createApi(TaxiPassengerApi.class).getNearbyDriverLocation(view.getStartLongitude(),view.getStartLatitude()))
                .subscribe(new io.reactivex.Observer<List<MNearbyDriverLocation>>() {
                    public void handleNearbyCars(List<MNearbyDriverLocation> obj) {
                        view.showNearbyTaxis(obj);//展示司机
                    }


                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {

                    }


                    // Taxi lookup errors are swallowed the same way as in loadNearbyDrivers.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<MNearbyDriverLocation> respData) {
                        handleNearbyCars(respData);
                    }
                });
    }

    //获取用户信息
    public void loadUserInfo()
    {
        // Token and passenger id come from the view. The result goes to showUser unchanged.
        observeHttpWithLifecycle(view.getActivity(),
                createApi(PassengerApi.class).getPassengerInfo(view.getToken(),view.getPassengerId()))
                .subscribe(new io.reactivex.Observer<MUser>() {
                    //获取用户信息
                    public void handleUser(MUser user) {
                        view.showUser(user);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {

                    }


                    @Override
                    public void onError(Throwable e) {
                        // Any error here, network failures included, logs the user out before the
                        // message is shown.
                        UserSession.logout();
                        view.showUserInfoError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(MUser respData) {
                        handleUser(respData);
                    }
                });
    }

    //获取服务器的公钥
    public void loadPublicKey()
    {
        observeHttpWithLifecycle(view.getActivity(),
                createApi(PassengerApi.class).getServerPublicKey())
                .subscribe(new io.reactivex.Observer<String>() {
                    public void handlePublicKey(String publicKey) {
                        // The key is saved before checkLoginSession starts, so the re-login
                        // request is built only after savePublicKey returns.
                        MPublicKey.savePublicKey(publicKey);
                        //已登录时用新公钥重新校验登录状态
                        if (UserSession.isLoggedIn()) {
                            checkLoginSession();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failing to fetch the key also logs the user out. The message is routed
                        // through showPublicKeyError.
                        UserSession.logout();
                        view.showPublicKeyError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(String respData) {
                        handlePublicKey(respData);
                    }
                });
    }

    //检测更新
    public void checkAppUpdate() {
        // The token and the two literal arguments are passed to checkVersion as written. The
        // returned MUpdate decides below whether an update is shown.
        observeHttpWithLifecycle(view.getActivity(), createApi(ComplaintReceiptApi.class).checkVersion(view.getToken(), 2, 1))
                .subscribe(new io.reactivex.Observer<MUpdate>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(MUpdate respData) {
                        handleUpdate(respData);
                    }

                    public void handleUpdate(MUpdate update) {
                        try
                        {
                            // The installed version is compared numerically first. For example, a
                            // server code of "12" against an installed 11 shows the update, while
                            // "11" or lower shows nothing. A code that is not an integer, such as
                            // "1.2", makes parseInt throw and falls through to the name
                            // comparison.
                            int testCode=Integer.parseInt(update.getVersionCode());
                            if(testCode>DeviceInfo.getVersionCode(view.getActivity()))
                            {
                                view.showUpdate(update);
                            }
                        }catch (Exception e)
                        {
                            // In the fallback, any difference in version name shows the update,
                            // including a name older than the installed one.
                            if(!update.getVersionName().equals(DeviceInfo.getVersionName(view.getActivity())))
                            {
                                view.showUpdate(update);
                            }
                        }

                    }


                });
    }


    /**
     * getAddressCode supplies the lookup argument. The area request starts only after the city code
     * arrives.
     */
    public void loadCityServerCode()
    {
        observeHttp(
                createApi(IntercityPassengerApi.class).getCity(view.getAddressCode())
        ).subscribe(new io.reactivex.Observer<MCityServerCode>() {
            public void handleCityServerCode(MCityServerCode mCityServerCode) {
                // The city code is shown before the area request starts. A failure in either
                // request is reported through showAreaError.
                view.showServerCode(mCityServerCode);
                loadServerArea(mCityServerCode.getCityId());
            }
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable b) {

            }

            @Override
            public void onError(Throwable e) {
                view.showAreaError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(MCityServerCode respData) {
                handleCityServerCode(respData);
            }

        });
    }
}
