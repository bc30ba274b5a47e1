/*
 * Declares callbacks for a submission message, an uploaded photo's file id and two error strings,
 * plus getters for identity fields, the photo and session values.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

import java.io.File;

public interface ImpAvatarUpload {

    /**
     * 认证已提交
     */

    void onAuthenticationSubmitted(String message);

    /**
     * 认证错误信息
     */

    void showAuthenticationError(String error);

    /**
     * 照片上传成功
     */

    void onPhotoUploaded(String fileId);

    /**
     * 照片上传错误信息
     */

    void showPhotoUploadError(String error);

    /**
     * 头像上传 -- 上传头像 --需要传递的参数
     */

    String getPassengerId();
    String getRealName();
    String getIdCardNumber();
    /**
     * Exposes the photo as a File; the next getter gives it as a String file id.
     */
    File getPhotoFile();
    String getPhotoFileId();
    BaseActivity getActivity();
    String getToken();
}
