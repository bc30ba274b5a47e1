package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

import java.io.File;

public interface ImpAvatarEdit {

    /**
     *
     * 提示错误信息
     * */

    void showNameError(String error);
    void showUploadError(String error);
    void showSaveError(String error);

    /**
     *
     * 所需的参数
     * */

    String getPhone();
    BaseActivity getActivity();
    String getUserId();
    /**
     * Width and height are plain ints, so zero or negative sizes are not rejected here.
     */
    int getWidth();
    int getHeight();
    String getImagePath();
    File getImageFile();

    /**
     * 裁剪头像和保存头像
     */

    void cropImage();
    void saveAvatar();
    String getNickname();
}
