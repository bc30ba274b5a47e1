/*
 * Declares the passenger-side HTTP endpoints for Retrofit, which builds the implementation at
 * runtime; each method returns a cold RxJava Observable, so no request is sent until something
 * subscribes. Every argument goes into the URL query string, except the file part of the upload.
 * Each response is decoded into the shared HttpResponse wrapper, typed with its payload where one
 * is declared and raw otherwise. Most account calls pair a token with a passengerId.
 */
package com.zalronia.colorful_travel.api;

import com.zalronia.colorful_travel.model.BlacklistBean;
import com.zalronia.colorful_travel.model.MAuthentication;
import com.zalronia.colorful_travel.model.MCity;
import com.zalronia.colorful_travel.model.MCityCarCoupon;
import com.zalronia.colorful_travel.model.MCommonAddress;
import com.zalronia.colorful_travel.model.MCoupon;
import com.zalronia.colorful_travel.model.MEmergencyContact;
import com.zalronia.colorful_travel.model.MHeadImage;
import com.zalronia.colorful_travel.model.MMessageState;
import com.zalronia.colorful_travel.model.MTag;
import com.zalronia.colorful_travel.model.MUser;

import com.zalronia.lib_common.http.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface PassengerApi {

    /**
     * A raw HttpResponse gives no payload type for decoding; the phone, the new password and the
     * verify code all travel in the query string.
     */
    @GET("/vipserver/resetPassword")
    Observable<HttpResponse> resetPassword(@Query("passengerPhone") String passengerPhone, @Query("password") String password, @Query("verifyCode") String verifyCode);

    /**
     * Returns a list of MTag for the passenger and the given businessId.
     */
    @GET("/vipserver/getTagList")
    Observable<HttpResponse<List<MTag>>> getTagList(@Query("token") String token, @Query("passengerId") String passengerId, @Query("businessId") String businessId);

    @GET("/vipserver/getServerPublicKey")
    Observable<HttpResponse<String>> getServerPublicKey();

    @GET("/vipserver/getPassengerInfo")
    Observable<HttpResponse<MUser>> getPassengerInfo(@Query("token") String token, @Query("passengerId") String passengerId);

    /**
     * The Java parameter code is sent under the query key verifyCode, and the result is untyped,
     * like the password login below.
     */
    @GET("/vipserver/passengerLoginByCode")
    Observable<HttpResponse> passengerLoginByCode(@Query("passengerPhone") String passengerPhone, @Query("verifyCode") String code);

    @GET("/vipserver/getVerifyCode")
    Observable<HttpResponse<String>> getVerifyCode(@Query("passengerPhone") String passengerPhone);

    @GET("/vipserver/getVerifyCodeForDeleteUser")
    Observable<HttpResponse> getVerifyCodeForDeleteUser(@Query("passengerPhone") String passengerPhone);

    @GET("/vipserver/deleteUserInfo")
    Observable<HttpResponse> deleteUserInfo(@Query("token") String token, @Query("passengerId") String passengerId, @Query("passengerPhone") String passengerPhone, @Query("verifyCode") String verifyCode);

    @GET("/vipserver/registerPassenger")
    Observable<HttpResponse> registerPassenger(@Query("passengerPhone") String passengerPhone, @Query("password") String password, @Query("verifyCode") String verifyCode);

    /**
     * Besides the credentials, the device's lat and lng doubles are sent with every password
     * login.
     */
    @GET("/vipserver/passengerLogin")
    Observable<HttpResponse> loginPassenger(@Query("passengerPhone") String phone, @Query("password") String password, @Query("lat") double lat, @Query("lng") double lng);

    /**
     * sex and ageGroup are sent as ints, and imgId is sent under the key imageId.
     */
    @GET("/vipserver/setPassengerInfo")
    Observable<HttpResponse<String>> setPassengerInfo(@Query("token") String token, @Query("passengerId") String passengerId, @Query("sex") int sex, @Query("userName") String userName, @Query("ageGroup") int ageGroup, @Query("imageId") String imgId);

    @GET("/vipserver/getAddress")
    Observable<HttpResponse<List<MCommonAddress>>> getAddress(@Query("token") String token, @Query("passengerId") String passengerId);

    /**
     * Sends the address text under addreDesc and shortAddress, with longitude, latitude and an
     * integer type, and returns a String payload.
     */
    @GET("/vipserver/addAndModifyAddress")
    Observable<HttpResponse<String>> addAndModifyAddress(@Query("token") String token, @Query("passengerId") String passengerId, @Query("addreDesc") String addreDesc, @Query("shortAddress") String shortAddress, @Query("longitude") double longitude, @Query("latitude") double latitude, @Query("type") int type);

    /**
     * A POST whose values all sit in the query string, so no body is declared; the Java parameter
     * code is sent as fileId.
     */
    @POST("/vipserver/setAuthentication")
    Observable<HttpResponse<String>> setAuthentication(@Query("token") String token, @Query("passengerId") String passengerId, @Query("realName") String realName, @Query("identityCard") String identityCard, @Query("fileId") String code);

    @Multipart
    @POST("/fileserver/uploadImage")
    Observable<HttpResponse<MHeadImage>> uploadImage(@Query("token") String token, @Query("userId") String userId, @Part MultipartBody.Part part);

    /**
     * Sends the address id together with token and passengerId.
     */
    @GET("/vipserver/removeFrequentAddress")
    Observable<HttpResponse<String>> removeFrequentAddress(@Query("token") String token, @Query("passengerId") String passengerId, @Query("id") String id);

    /**
     * Shares its endpoint with getEnableCityCarCoupons and differs only in decoding the list as
     * MCoupon; the parameter city is sent as businessId and money as a double.
     */
    @GET("/vipserver/getEnableCoupons")
    Observable<HttpResponse<List<MCoupon>>> getEnableCoupons(@Query("token") String token, @Query("passengerId") String passengerId, @Query("businessId") String city, @Query("money") double money);

    @GET("/vipserver/getEnableCoupons")
    Observable<HttpResponse<List<MCityCarCoupon>>> getEnableCityCarCoupons(@Query("token") String token, @Query("passengerId") String passengerId, @Query("businessId") String city, @Query("money") double money);

    /**
     * originCode is sent as parentId, and the payload decodes to a list of MCity.
     */
    @GET("/vipserver/getAddressCodeWithParentId")
    Observable<HttpResponse<List<MCity>>> getCityList(@Query("parentId") String originCode);

    @GET("/vipserver/checkPassengerPhone")
    Observable<HttpResponse<String>> checkPassengerPhone(@Query("passengerPhone") String passengerPhone);

    @GET("/vipserver/checkDebugPassword")
    Observable<HttpResponse<String>> checkDebugPassword(@Query("password") String password);

    /**
     * Sends both the old and the new phone numbers, together with the password and the verify
     * code, in one request.
     */
    @GET("/vipserver/modifyPassengerPhone")
    Observable<HttpResponse<String>> modifyPassengerPhone(@Query("token") String token, @Query("passengerId") String passengerId, @Query("newPhone") String newPhone, @Query("oldPhone") String oldPhone, @Query("password") String password, @Query("verifyCode") String verifyCode);

    /**
     * Decoded as a single MEmergencyContact object, not a list, although the endpoint path names a
     * list.
     */
    @GET("/vipserver/getEmergencyContactorList")
    Observable<HttpResponse<MEmergencyContact>> getEmergencyContactList(@Query("token") String token, @Query("passengerId") String passengerId);

    @GET("/vipserver/addEmergencyContactor")
    Observable<HttpResponse<String>> addEmergencyContactor(@Query("token") String token, @Query("passengerId") String passengerId, @Query("emergContactor") String emergContactor, @Query("emergPhone") String emergPhone);

    @GET("/vipserver/getAuthenticationState")
    Observable<HttpResponse<MAuthentication>> getAuthenticationState(@Query("token") String token, @Query("passengerId") String passengerId);

    @GET("/vipserver/getPassengerQrCode")
    Observable<HttpResponse> getQrCode(@Query("token") String token, @Query("passengerId") String passengerId);

    /**
     * Takes a token instead of a phone and password, and also reports location, an app version
     * string and an integer client system code.
     */
    @GET("/vipserver/selfMotionPassengerLogin")
    Observable<HttpResponse> selfMotionLogin(@Query("token") String token,
                                    @Query("passengerId") String passengerId,
                                    @Query("lat") double lat, @Query("lng") double lng,
                                    @Query("version") String version,
                                    @Query("clientSystem") int clientSystem);

    @GET("/vipserver/addBlacklist")
    Observable<HttpResponse<String>> addBlacklist(@Query("token") String token, @Query("passengerId") String passengerId, @Query("driverId") String driverId, @Query("driverPhone") String driverPhone, @Query("orderId") String orderId, @Query("reason") String reason);

    /**
     * Paged: pageNum and pageSize are passed to the server unchanged.
     */
    @GET("/vipserver/getBlacklist")
    Observable<HttpResponse<List<BlacklistBean>>> getBlacklist(@Query("token") String token, @Query("passengerId") String passengerId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Takes the blocked user's id as blackUserId, not the driverId sent to addBlacklist.
     */
    @GET("/vipserver/removeBlacklist")
    Observable<HttpResponse<String>> removeBlacklist(@Query("token") String token, @Query("passengerId") String passengerId, @Query("blackUserId") String blackUserId);

    /**
     * Identifies the caller by userId rather than passengerId, sends the place as text plus
     * longitude and latitude, and decodes an MMessageState.
     */
    @GET("/vipserver/callPolice")
    Observable<HttpResponse<MMessageState>> callPolice(@Query("token") String token, @Query("userId") String userId, @Query("policeAddress") String policeAddress, @Query("policeLongitude") double policeLongitude, @Query("policeLatitude") double policeLatitude);
}
