/*
 * Edits the current passenger's avatar, nickname, sex and age group. initData fills the fields
 * from the stored user and builds two option pickers, which write the chosen label back into their
 * input. The confirm button asks UserInfoPresenter to submit, and the values are supplied through
 * the ImpAvatarEdit getters in this class. The avatar takes its own path: an optional
 * storage-permission explanation, the runtime permission, a Matisse picker, a square UCrop crop,
 * and then an immediate upload. The upload's returned URL is kept for the later submit. Both
 * success callbacks broadcast a user-info refresh.
 */
package com.zalronia.colorful_travel.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.EventBroadcaster;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.ImpAvatarEdit;
import com.zalronia.colorful_travel.mvp.UserInfoPresenter;
import com.zalronia.colorful_travel.ui.widget.popup.PickerBuilders;
import com.zalronia.colorful_travel.ui.widget.dialog.PermissionDialog;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.MatisseImageEngine;
import com.zalronia.lib_common.utils.DeviceInfo;
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.utils.PictureFileManager;
import com.zalronia.lib_common.utils.image.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.FileUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path so other screens can open it by route string.
 */
@Route(path = "/passenger/user/modify_user_info")
public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener, ImpAvatarEdit {
    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    protected void initView() {
        leftButton = (TextView) findViewById(R.id.txtLeft);
        rightButton = (TextView) findViewById(R.id.txtRight);
        titleText = (TextView) findViewById(R.id.txtTitle);
        headImageLayout = (LinearLayout) findViewById(R.id.layoutModifyHeadImage);
        headImageView = (ImageView) findViewById(R.id.imgHeadPortrait);
        nicknameLayout = (LinearLayout) findViewById(R.id.layoutModifyNickname);
        nicknameInput = (EditText) findViewById(R.id.inputNickname);
        sexLayout = (LinearLayout) findViewById(R.id.layoutModifySex);
        sexInput = (EditText) findViewById(R.id.inputSex);
        ageLayout = (LinearLayout) findViewById(R.id.layoutModifyAge);
        ageInput = (EditText) findViewById(R.id.inputAge);
        backImage = (ImageView) findViewById(R.id.imgBack);

        // The left and right text buttons replace the back arrow: left cancels without saving,
        // right submits.
        backImage.setVisibility(View.GONE);
        leftButton.setText(R.string.cancel_select);
        rightButton.setText(R.string.sure);
        titleText.setText(R.string.modify_info);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        headImageLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        // The age and sex inputs take clicks as well, so tapping the field itself opens its picker
        // just like tapping the row.
        ageInput.setOnClickListener(this);
        sexInput.setOnClickListener(this);
    }

    private LinearLayout headImageLayout;
    private ImageView headImageView;
    private LinearLayout nicknameLayout;
    private EditText nicknameInput;
    private LinearLayout sexLayout;
    private EditText sexInput;
    private LinearLayout ageLayout;
    private EditText ageInput;
    private ImageView backImage;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleText;
    private OptionsPickerView sexPicker;
    private OptionsPickerView agePicker;
    private UserInfoPresenter presenter;

    private MUser currentUser;

    private String headImageUrl;//头像存储到服务器上返回的imgUrl

    /**
     * Set after a crop completes and returned by getImageFile for the upload.
     */
    private File headImageFile;//头像文件
    /**
     * Kept so the preview can be reloaded from the local crop once the upload succeeds.
     */
    private Uri cropUri;//头像Uri

    @Override
    protected void initData(Bundle bundle) {
        // Created once here and reused for every avatar tap.
        permissionDialog = new PermissionDialog(mContext);
        {
            // The picker reports a position that is turned into a label; getSexCode later maps
            // that label, not the index, back to a code.
            List<String> sexOptions = new ArrayList<>();
            sexOptions.add(getString(R.string.man));
            sexOptions.add(getString(R.string.woman));
            sexOptions.add(getString(R.string.secrecy));
            // 性别选择器
            sexPicker = PickerBuilders.buildOptionsPicker(mContext, getString(R.string.tip_input_sex), sexOptions, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    sexInput.setText(sexOptions.get(options1));
                }
            });

            // Indexes 0 to 5 run from 50后 to 00后, one less than the stored codes 1 to 6, which the
            // preselection below relies on.
            List<String> ageOptions = new ArrayList<>();
            ageOptions.add(getString(R.string.after_50));
            ageOptions.add(getString(R.string.after_60));
            ageOptions.add(getString(R.string.after_70));
            ageOptions.add(getString(R.string.after_80));
            ageOptions.add(getString(R.string.after_90));
            ageOptions.add(getString(R.string.after_00));
            agePicker = PickerBuilders.buildOptionsPicker(mContext, getString(R.string.tip_input_age_group), ageOptions, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    ageInput.setText(ageOptions.get(options1));
                }
            });
        }
        currentUser = MUser.getCurrentUserInfo();
        if (currentUser != null) {
            // The avatar URL is built from the token, passenger id and stored image path, with the
            // default portrait as the placeholder.
            ImageLoader.loadCircleOrPlaceholderImage(self, MUser.getFormatImageUrl(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(), MUser.getCurrentUserInfo().getPassengerHeaderImageUrl()), headImageView, R.mipmap.ic_default_head_portrait);
            nicknameInput.setText(currentUser.getPassengerName());// 初始化昵称
            // Places the cursor after the existing nickname so typing appends to it.
            nicknameInput.setSelection(nicknameInput.getText().toString().length());
            sexInput.setText(currentUser.getSexStr().trim());// 初始化性别

            String ageGroup = currentUser.getAgeGroup();
            // Stored codes "1" to "6" map to the decade labels; any other value, including null,
            // leaves the field as it is.
            if ("1".equals(ageGroup)) {
                ageInput.setText("50后");
            } else if ("2".equals(ageGroup)) {
                ageInput.setText("60后");
            } else if ("3".equals(ageGroup)) {
                ageInput.setText("70后");
            } else if ("4".equals(ageGroup)) {
                ageInput.setText("80后");
            } else if ("5".equals(ageGroup)) {
                ageInput.setText("90后");
            } else if ("6".equals(ageGroup)) {
                ageInput.setText("00后");
            }
            // Preselects the picker at code minus one, so "4" selects index 3, 80后, and the picker
            // opens on the current value.
            if (currentUser.getAgeGroup() != null) {
                if (!"".equals(currentUser.getAgeGroup())) {
                    agePicker.setSelectOptions(Integer.parseInt(currentUser.getAgeGroup()) - 1);
                }
            }
        }
        // Created after the fields are filled.
        presenter = new UserInfoPresenter(this);
    }

    @Override
    public void showHeadImageUploadError(String error) {
        showTip(error);
    }

    @Override
    public void onHeadImageUploaded(String imgUrl) {
        // The stored server URL is what getHeadImageId returns when the form is later submitted.
        headImageUrl = imgUrl;//头像存在服务器上的链接
        showTip(getString(R.string.tip_modify_head_img_suc));

        EventBroadcaster.broadcastUserInfoRefreshed();
        // Reloads the preview from the local crop, circle-cropped and bypassing Glide's disk
        // cache.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(self)
                .load(cropUri)
                .apply(requestOptions)
                .thumbnail(0.5f)
                .into(headImageView);
    }

    @Override
    public void showSaveError(String errorMessage) {
        showTip(errorMessage);
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == rightButton) {
            // The presenter receives the field values through this class's getters.
            presenter.submitUserInfo();
        } else if (v == headImageLayout) {//打开选择图片
            // The explanation shows until the user confirms it once; cancel only dismisses it
            // without saving the flag, so the next tap shows it again.
            if (!AppPrefs.isExternalStorageTipsSaved()) {
                permissionDialog.setTitle(getString(R.string.permissions_external_storage_title));
                permissionDialog.setTipContent(getString(R.string.permissions_external_storage_content));
                permissionDialog.setCallback(new PermissionDialog.PermissionCallback() {
                    @Override
                    public void onCancelClick(View v) {
                        permissionDialog.dismiss();
                    }

                    @Override
                    public void onSureClick(View v) {
                        requestImagePick();
                        AppPrefs.setExternalStorageTipsSaved(true);
                    }
                });
                permissionDialog.show();
            } else {
                requestImagePick();
            }
        } else if (v == nicknameLayout) {// 点击昵称一栏时让输入框获取焦点
            nicknameInput.requestFocus();
        } else if (v == ageInput || v == ageLayout) {
            //隐藏键盘
            DeviceInfo.hideSoftInput(mContext, nicknameInput);
            // Repeated taps while a picker is open do nothing instead of showing it a second time.
            if (agePicker.isShowing()) {
                return;
            }
            agePicker.show(); // 弹出年龄段选择器
        } else if (v == sexInput || v == sexLayout) {
            //隐藏键盘
            DeviceInfo.hideSoftInput(mContext, nicknameInput);
            if (sexPicker.isShowing()) {
                return;
            }
            sexPicker.show();// 弹出性别选择器
        }
    }

    @Override
    public String getPassengerId() {
        // Returns the id of the user loaded in initData, or null if none was loaded.
        if (currentUser != null) {
            return currentUser.getPassengerId();
        }
        return null;
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public String getHeadImageId() {
        // Null until an upload succeeds and onHeadImageUploaded stores the returned URL.
        return headImageUrl;//图片存在服务器上的链接
    }

    @Override
    public int getSexCode() {
        // Compares the displayed text with the localized labels: woman gives 1, man gives 2, and
        // anything else, including the secrecy option or an empty field, gives 0.
        String sexStr = sexInput.getText().toString();
        if (sexStr.equals(getString(R.string.woman))) {
            return 1;
        } else if (sexStr.equals(getString(R.string.man))) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getAgeGroup() {
        // Converts the displayed decade label back to a number through MUser.getAgeGroupInt.
        String ageStr = ageInput.getText().toString();
        return MUser.getAgeGroupInt(ageStr);

    }

    @Override
    public String getNickname() {
        return nicknameInput.getText().toString();
    }

    @Override
    public File getImageFile() {
        // Null until a crop has completed.
        return headImageFile;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pick or crop results are ignored without a tip.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case imageRequestCode://选择
                    if (data != null) {
                        // Only the first URI is used, and maxSelectable(1) in requestImagePick
                        // limits the choice to one.
                        List<Uri> list = Matisse.obtainResult(data);
                        if (list != null && list.size() > 0) {
                            Uri src = list.get(0);
                            String srcPath = FileUtils.getPath(mContext, src);
                            // Destination file for the cropped image, derived from the picked
                            // file's path.
                            Uri dest = PictureFileManager.getInstance().createCropFileUri(srcPath);// 保存到文件中的地址
                            UCrop.Options options = new UCrop.Options();
                            options.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            options.setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            options.setShowCropGrid(false);
                            options.setHideBottomControls(true);
                            // Forces a 1:1 crop scaled to at most 300 by 300; the result returns
                            // under UCrop.REQUEST_CROP.
                            UCrop.of(src, dest)
                                    .withAspectRatio(1, 1)
                                    .withMaxResultSize(300, 300)
                                    .withOptions(options)
                                    .start(this);
                        }
                    } else {
                        showTip(getString(R.string.tip_select_pic_error));
                    }
                    break;

                case UCrop.REQUEST_CROP://裁剪
                    if (data != null) {
                        // A null output URI skips the preview and the upload entirely.
                        cropUri = UCrop.getOutput(data);
                        if (cropUri != null) {
                            String avatarPath1 = FileUtils.getPath(mContext, cropUri);
                            headImageFile = new File(avatarPath1);
                            LogUtils.e("裁剪的地址" + headImageFile);
                            // The preview skips Glide's disk cache so it is decoded from the
                            // cropped file itself.
                            RequestOptions requestOptions = new RequestOptions()
                                    .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                                    .diskCacheStrategy(DiskCacheStrategy.NONE);
                            Glide.with(self)
                                    .load(cropUri)
                                    .apply(requestOptions)
                                    .thumbnail(0.5f)
                                    .into(headImageView);
                            // The upload starts right after cropping, before the user confirms;
                            // the later submit sends the URL stored by onHeadImageUploaded.
                            presenter.uploadHeadImage();//上传图片
                        }
                    }
                    break;
            }
        }

    }

    @Override
    public void showNicknameInvalid() {
        showTip(getString(R.string.tip_username_invalid));
    }

    @Override
    public void onUserInfoSaved() {
        // Broadcasts the refresh so other screens reload the user info, then closes the editor.
        EventBroadcaster.broadcastUserInfoRefreshed();
        showTip(getString(R.string.tip_modify_suc));
        finish();
    }

    /**
     * Identifies the Matisse result in onActivityResult, apart from UCrop's request code.
     */
    private final int imageRequestCode = 101;

    private void requestImagePick() {
        // With the permission already granted the picker opens at once; otherwise the same picker
        // opens from the grant callback, and a denial only shows a tip.
        if (AndPermission.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Matisse.from(ModifyUserInfoActivity.this)
                    .choose(MimeType.ofImage())
                    .countable(false)
                    .maxSelectable(1)
                    .restrictOrientation(-1)
                    .imageEngine(new MatisseImageEngine())
                    .forResult(imageRequestCode);
        } else {
            AndPermission.with(this).runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            Matisse.from(ModifyUserInfoActivity.this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .maxSelectable(1)
                                    .restrictOrientation(-1)
                                    .imageEngine(new MatisseImageEngine())
                                    .forResult(imageRequestCode);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            showTip(getString(R.string.tip_request_storage_permission));
                        }
                    })
                    .start();
        }
    }

    private PermissionDialog permissionDialog;
}
