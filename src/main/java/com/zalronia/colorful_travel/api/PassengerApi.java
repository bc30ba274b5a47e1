package com.zalronia.colorful_travel.api;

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

import io.reactivex.j;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface PassengerApi {

    @GET("/vipserver/resetPassword")
    j<HttpResponse> resetPassword(@Query("passengerPhone") String passengerPhone, @Query("password") String password, @Query("verifyCode") String verifyCode);

    @GET("/vipserver/getTagList")
    j<HttpResponse<List<MTag>>> getTagList(@Query("token") String token, @Query("passengerId") String passengerId, @Query("businessId") String businessId);

    @GET("/vipserver/getServerPublicKey")
    j<HttpResponse<String>> getServerPublicKey();

    @GET("/vipserver/getPassengerInfo")
    j<HttpResponse<MUser>> getPassengerInfo(@Query("token") String token, @Query("passengerId") String passengerId);

    @GET("/vipserver/passengerLoginByCode")
    j<HttpResponse> passengerLoginByCode(@Query("passengerPhone") String passengerPhone, @Query("verifyCode") String code);

    @GET("/vipserver/getVerifyCode")
    j<HttpResponse<String>> getVerifyCode(@Query("passengerPhone") String passengerPhone);

    @GET("/vipserver/getVerifyCodeForDeleteUser")
    j<HttpResponse> getVerifyCodeForDeleteUser(@Query("passengerPhone") String passengerPhone);

    @GET("/vipserver/deleteUserInfo")
    j<HttpResponse> deleteUserInfo(@Query("token") String token, @Query("passengerId") String passengerId, @Query("passengerPhone") String passengerPhone, @Query("verifyCode") String verifyCode);

    @GET("/vipserver/registerPassenger")
    j<HttpResponse> registerPassenger(@Query("passengerPhone") String passengerPhone, @Query("password") String password, @Query("verifyCode") String verifyCode);

    @GET("/vipserver/passengerLogin")
    j<HttpResponse> loginPassenger(@Query("passengerPhone") String phone, @Query("password") String password, @Query("lat") double lat, @Query("lng") double lng);

    @GET("/vipserver/setPassengerInfo")
    j<HttpResponse<String>> setPassengerInfo(@Query("token") String token, @Query("passengerId") String passengerId, @Query("sex") int sex, @Query("userName") String userName, @Query("ageGroup") int ageGroup, @Query("imageId") String imgId);

    @GET("/vipserver/getAddress")
    j<HttpResponse<List<MCommonAddress>>> getAddress(@Query("token") String token, @Query("passengerId") String passengerId);

    @GET("/vipserver/addAndModifyAddress")
    j<HttpResponse<String>> addAndModifyAddress(@Query("token") String token, @Query("passengerId") String passengerId, @Query("addreDesc") String addreDesc, @Query("shortAddress") String shortAddress, @Query("longitude") double longitude, @Query("latitude") double latitude, @Query("type") int type);

    @POST("/vipserver/setAuthentication")
    j<HttpResponse<String>> setAuthentication(@Query("token") String token, @Query("passengerId") String passengerId, @Query("realName") String realName, @Query("identityCard") String identityCard, @Query("fileId") String code);

    @Multipart
    @POST("/fileserver/uploadImage")
    j<HttpResponse<MHeadImage>> uploadImage(@Query("token") String token, @Query("userId") String userId, @Part MultipartBody.Part part);

    @GET("/vipserver/removeFrequentAddress")
    j<HttpResponse<String>> removeFrequentAddress(@Query("token") String token, @Query("passengerId") String passengerId, @Query("id") String id);

    @GET("/vipserver/getEnableCoupons")
    j<HttpResponse<List<MCoupon>>> getEnableCoupons(@Query("token") String token, @Query("passengerId") String passengerId, @Query("businessId") String city, @Query("money") double money);

    @GET("/vipserver/getEnableCoupons")
    j<HttpResponse<List<MCityCarCoupon>>> getEnableCityCarCoupons(@Query("token") String token, @Query("passengerId") String passengerId, @Query("businessId") String city, @Query("money") double money);

    @GET("/vipserver/getAddressCodeWithParentId")
    j<HttpResponse<List<MCity>>> getCityList(@Query("parentId") String originCode);

    @GET("/vipserver/checkPassengerPhone")
    j<HttpResponse<String>> checkPassengerPhone(@Query("passengerPhone") String passengerPhone);

    @GET("/vipserver/modifyPassengerPhone")
    j<HttpResponse<String>> modifyPassengerPhone(@Query("token") String token, @Query("passengerId") String passengerId, @Query("newPhone") String newPhone, @Query("oldPhone") String oldPhone, @Query("password") String password, @Query("verifyCode") String verifyCode);

    @GET("/vipserver/getEmergencyContactorList")
    j<HttpResponse<MEmergencyContact>> getEmergencyContactList(@Query("token") String token, @Query("passengerId") String passengerId);

    @GET("/vipserver/addEmergencyContactor")
    j<HttpResponse<String>> addEmergencyContactor(@Query("token") String token, @Query("passengerId") String passengerId, @Query("emergContactor") String emergContactor, @Query("emergPhone") String emergPhone);

    @GET("/vipserver/getAuthenticationState")
    j<HttpResponse<MAuthentication>> getAuthenticationState(@Query("token") String token, @Query("passengerId") String passengerId);

    @GET("/vipserver/selfMotionPassengerLogin")
    j<HttpResponse> selfMotionLogin(@Query("token") String token,
                                    @Query("passengerId") String passengerId,
                                    @Query("lat") double lat, @Query("lng") double lng,
                                    @Query("version") String version,
                                    @Query("clientSystem") int clientSystem);

    @GET("/vipserver/callPolice")
    j<HttpResponse<MMessageState>> callPolice(@Query("token") String token, @Query("userId") String userId, @Query("policeAddress") String policeAddress, @Query("policeLongitude") double policeLongitude, @Query("policeLatitude") double policeLatitude);
}
