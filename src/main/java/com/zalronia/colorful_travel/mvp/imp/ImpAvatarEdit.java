package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

import java.io.File;

public interface ImpAvatarEdit {

    /**
     *
     * 提示错误信息
     * */

    void showHeadImageUploadError(String error);
    void onHeadImageUploaded(String fileId);
    void showSaveError(String error);

    /**
     *
     * 所需的参数
     * */

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();
    /**
     * The sex code and age group are plain ints, so zero or negative values are not rejected here.
     */
    int getSexCode();
    int getAgeGroup();
    String getNickname();
    File getImageFile();

    /**
     * 昵称无效提示和保存成功
     */

    void showNicknameInvalid();
    void onUserInfoSaved();
    String getHeadImageId();
}
