package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

import java.io.File;

public interface ImpAvatarEdit {

    /**
     *
     * 提示错误信息
     * */

    void showHeadImageUploadError(String error);
    void onHeadImageUploaded(String error);
    void showSaveError(String error);

    /**
     *
     * 所需的参数
     * */

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();
    /**
     * Width and height are plain ints, so zero or negative sizes are not rejected here.
     */
    int getSexCode();
    int getAgeGroup();
    String getNickname();
    File getImageFile();

    /**
     * 裁剪头像和保存头像
     */

    void showNicknameInvalid();
    void onUserInfoSaved();
    String getHeadImageId();
}
