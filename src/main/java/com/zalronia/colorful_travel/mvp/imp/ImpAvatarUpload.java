package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

import java.io.File;

/**
 * The path before cropping and the path after cropping have separate getters, so both can be held
 * at the same time.
 */
public interface ImpAvatarUpload {

    /**
     * 头像上传异常
     */

    void onAuthenticationSubmitted(String error);

    /**
     * 头像路径
     */

    void showAuthenticationError(String imagePath);

    /**
     * 裁剪后的路径
     */

    void onPhotoUploaded(String imagePath);

    /**
     * 头像地址
     */

    void showPhotoUploadError(String avatarUrl);

    /**
     * 头像上传 -- 上传头像 --需要传递的参数
     */

    String getPassengerId();
    String getRealName();
    String getIdCardNumber();
    /**
     * The image is exposed both as a File and as a path string.
     */
    File getPhotoFile();
    String getPhotoFileId();
    BaseActivity getActivity();
    String getToken();
}
