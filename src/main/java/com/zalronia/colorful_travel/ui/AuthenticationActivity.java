/*
 * Collects a passenger's real name, ID number and one card photo, and submits them through
 * IdentityPresenter. A photo comes either from the in-app camera route under request 1002, or from
 * a Matisse gallery pick under 1001 that UCrop then crops to the card shape. Either result is
 * stored in photoFile, shown in the upload frame and uploaded at once. The file id from the upload
 * answer is later read by submitAuthentication together with the inputs, all through the
 * ImpAvatarUpload getters. Camera and storage permissions are requested at runtime, after a
 * one-time explanation dialog gated by an AppPrefs flag. A success dialog closes the screen.
 */
package com.zalronia.colorful_travel.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.IdentityPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpAvatarUpload;
import com.zalronia.colorful_travel.ui.widget.dialog.ChooseDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.PermissionDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.AppConfig;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.DensityUtils;
import com.zalronia.lib_common.utils.MatisseImageEngine;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.lib_common.utils.PictureFileManager;
import com.zalronia.lib_common.utils.image.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.FileUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/passenger/user/authentication")
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener, ImpAvatarUpload, ChooseDialog.ItemSelectListener {

    private ImageView backButton;
    private TextView titleText;

    private LinearLayout nameLayout;
    private LinearLayout idLayout;
    private TextView idCardPicText;
    private FrameLayout uploadLayout;
    private ImageView idCardImage;

    private TextView reUploadText;
    private EditText nameInput;
    private EditText numberInput;
    private TextView tipText;
    private TextView submitText;
    private ChooseDialog chooseDialog;
    private TipDialog tipDialog;

    private File photoFile;
    private PermissionDialog permissionDialog;
    /**
     * Card width and height are used three ways: as the crop aspect ratio, as the camera route's
     * size arguments, and for the frame's height ratio.
     */
    private final int cardWidth = 214;
    private final int cardHeight = 135;

    private IdentityPresenter presenter;

    /**
     * Set by onPhotoUploaded and returned by getPhotoFileId. It stays null until that call.
     */
    private String uploadedUrl = null;

    @Override
    public void onAuthenticationSubmitted(String message) {
        // Shows the dialog only if it is not already open. Its finish and dismiss listeners close
        // the screen.
        if (tipDialog != null && !tipDialog.isShowing()){
            tipDialog.show();
        }
    }

    @Override
    public void showAuthenticationError(String error) {
        showTip(error);
    }

    @Override
    public void onPhotoUploaded(String fileId) {
        showTip("上传成功");
        // Kept for getPhotoFileId; a later successful upload overwrites it.
        uploadedUrl = fileId;
    }

    @Override
    public void showPhotoUploadError(String error) {
        showTip(error);
    }

    @Override
    public void onItemSelected(String item) {
        // Closes the chooser first, then matches the choice by its label text. These are the same
        // strings that initData adds to the dialog.
        if (chooseDialog.isShowing()){
            chooseDialog.dismiss();
        }
        if (item.equals(getString(R.string.take_photo))){

            // Taking a photo needs both storage and camera. If either is missing, both are
            // requested.
            boolean contactPermission = AndPermission.hasPermissions(mContext, "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA");
            if (contactPermission){
                // Opens the camera route under request 1002. onActivityResult uses that result
                // directly, without cropping.
                PassengerRouter.toTakePhoto(self,1002,cardWidth,cardHeight,-1,-1);
            }else {
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                onCameraPermissionGranted(data);
                            }

                            public void onCameraPermissionGranted(List<String> data) {
                                PassengerRouter.toTakePhoto(self,1002,cardWidth,cardHeight,-1,-1);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                onCameraPermissionDenied(data);
                            }

                            public void onCameraPermissionDenied(List<String> data) {
                                // Shows one tip per denied permission, so denying both shows two
                                // tips in a row.
                                for (String permission : data){
                                    if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")){
                                        showTip(getString(R.string.tip_request_storage_permission));
                                    } else if (permission.equals("android.permission.CAMERA")) {
                                        showTip(getString(R.string.tip_request_camera_permission));
                                    }
                                }
                            }
                        })
                        .start();


            }

        }else if (item.equals(getString(R.string.take_from_local))){
            boolean permission = AndPermission.hasPermissions(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission){
                // Picks a single image under request 1001. That result goes through cropping
                // before it is used.
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(false)
                        .maxSelectable(1)
                        .restrictOrientation(-1)
                        .imageEngine(new MatisseImageEngine())
                        .forResult(1001);
            }else {
                // Starts the same pick, but only once storage permission has been granted.
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                onStoragePermissionGranted(data);
                            }

                            public void onStoragePermissionGranted(List<String> data) {
                                Matisse.from(AuthenticationActivity.this)
                                        .choose(MimeType.ofImage())
                                        .countable(false)
                                        .maxSelectable(1)
                                        .restrictOrientation(-1)
                                        .imageEngine(new MatisseImageEngine())
                                        .forResult(1001);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                onStoragePermissionDenied(data);
                            }

                            public void onStoragePermissionDenied(List<String> data) {
                                showTip(getString(R.string.tip_request_storage_permission));
                            }
                        })
                        .start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored for every request code.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1002:

                    // The camera path takes the file Uri straight from the result.
                    if (data == null) return;

                    Uri resultUri = data.getData();
                    if (resultUri == null) {
                        showTip(getString(R.string.tip_select_pic_error));
                        return;
                    }

                    // Once a photo exists, the hint is swapped for the re-upload link.
                    tipText.setVisibility(View.GONE);
                    reUploadText.setVisibility(View.VISIBLE);

                    // FileUtils.getPath turns the Uri into a file path so that the presenter can
                    // read the photo as a File.
                    String realFilePath = FileUtils.getPath(mContext, resultUri);

                    photoFile = new File(realFilePath);

                    ImageLoader.loadImageFromUrl(self,photoFile.getAbsolutePath(),idCardImage);
                    // Uploads at once. uploadedUrl changes only when onPhotoUploaded reports
                    // success.
                    presenter.uploadIdCardPhoto();

                    break;

                case 1001:

                    if (data == null) {
                        showTip(getString(R.string.tip_select_pic_error));
                        return;
                    }

                    // Only the first Uri is used, which matches maxSelectable(1).
                    List<Uri> uris = Matisse.obtainResult(data);

                    if (uris != null && uris.size() > 0){
                        String path = FileUtils.getPath(mContext, uris.get(0));
                        // The crop output goes to the Uri that PictureFileManager creates from the
                        // source path.
                        Uri uriCreateCrop = PictureFileManager.getInstance().createCropFileUri(path);

                        UCrop.Options options = new UCrop.Options();
                        options.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        options.setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        options.setShowCropGrid(false);
                        options.setHideBottomControls(true);
                        // Locks the crop to the 214:135 ratio and hides the bottom controls. UCrop
                        // answers under UCrop.REQUEST_CROP.
                        UCrop.of(uris.get(0), uriCreateCrop)
                                .withAspectRatio(cardWidth, cardHeight)
                                .withOptions(options)
                                .start(this);

                    }

                    break;

                case UCrop.REQUEST_CROP:
                    // 图片裁剪后的结果
                    if (data == null) return;
                    // A missing crop output returns without the tip that the gallery path shows.
                    Uri output = UCrop.getOutput(data);

                    if (output == null) return;

                    tipText.setVisibility(View.GONE);
                    reUploadText.setVisibility(View.VISIBLE);

                    String cropRealFilePath = FileUtils.getPath(mContext, output);
                    photoFile = new File(cropRealFilePath);
                    ImageLoader.loadImageFromUrl(self,photoFile.getAbsolutePath(),idCardImage);
                    presenter.uploadIdCardPhoto();


                    break;

                default:
                    break;
            }

        }
    }



    @Override
    public void onClick(View v) {
        if (v == backButton){
            this.finish();
        }else if (v == uploadLayout || v == reUploadText){
            // The chooser opens directly only after the explanation has been accepted once.
            // onSureClick sets the flag, so later taps skip the explanation.
            if (AppPrefs.isCameraTipsEnabled()){
                if (!chooseDialog.isShowing()){
                    chooseDialog.show();
                }
            }else {
                permissionDialog.setTitle(getString(R.string.permissions_camera_title))
                        .setTipContent(getString(R.string.permissions_camera_content))
                        .setCallback(new PermissionDialog.PermissionCallback() {
                            @Override
                            public void onCancelClick(View cancelButton) {
                                // Cancelling leaves the flag unset, so the explanation appears
                                // again on the next tap.
                                permissionDialog.dismiss();
                            }

                            @Override
                            public void onSureClick(View sureButton) {
                                AppPrefs.setCameraTipsEnabled(true);

                                if (!chooseDialog.isShowing()){
                                    chooseDialog.show();
                                }
                            }
                        })
                        .show();
            }
        } else if (v == submitText) {
            // Submission reads the untyped-trimmed inputs plus uploadedUrl, which stays null until
            // an upload has succeeded.
            presenter.submitAuthentication();
        }
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initView() {

        backButton = findViewById(R.id.imgBack);
        titleText = findViewById(R.id.txtTitle);
        nameLayout = findViewById(R.id.layoutName);
        idLayout = findViewById(R.id.layoutID);
        idCardPicText = findViewById(R.id.txtIdCardPic);
        uploadLayout = findViewById(R.id.layoutUpload);
        idCardImage = findViewById(R.id.imgIDCard);


        reUploadText = findViewById(R.id.txtReUpload);
        nameInput = findViewById(R.id.inputName);
        numberInput = findViewById(R.id.inputNumber);
        tipText = findViewById(R.id.txtTip);
        submitText = findViewById(R.id.txtSubmit);


        titleText.setText(R.string.authentication);
        reUploadText.setSelected(true);


        backButton.setOnClickListener(this);
        reUploadText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Built before any tap can reach onClick, which uses it while the flag is unset.
        permissionDialog = new PermissionDialog(mContext);


        // Posted to the view's message queue, so it runs on the UI thread after initData returns.
        // It sizes the frame to the card shape from the screen width.
        uploadLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = uploadLayout.getLayoutParams();
                // 135 divided by 214 is 0.6308…, which rounds half-up at two places to 0.63.
                float ratio = new BigDecimal(cardHeight).divide(new BigDecimal(cardWidth), 2 , BigDecimal.ROUND_HALF_UP).floatValue();
                // Width is AppConfig.screenWidth minus 20dp on each side. For example, 1080 minus
                // 2 × 30px gives 960, and the height is 960 × 0.63 = 604.8, truncated to 604.
                params.width = AppConfig.screenWidth - DensityUtils.dp2px(mContext,20) * 2;
                params.height = new BigDecimal(params.width).multiply(new BigDecimal(ratio)).intValue();

                uploadLayout.setLayoutParams(params);

            }
        });


        // onItemSelected compares each selection with these two labels, so their text must stay
        // identical.
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.take_photo));
        items.add(getString(R.string.take_from_local));

        chooseDialog = new ChooseDialog(this);
        chooseDialog.setOnItemSelectListener(this);
        chooseDialog.setItems(items);

        tipDialog = new TipDialog(mContext);
        tipDialog.setCorrectText(getString(R.string.tip_submit_suc));
        tipDialog.setFinishText(getString(R.string.sure));
        tipDialog.setOnFinishListener(new TipDialog.OnFinishListener() {
            @Override
            public void onFinish(View view) {
                finish();
            }
        });

        // Dismissal also finishes the activity, so closing the success dialog by any route ends
        // the screen.
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        // Created last; both the upload paths and the submit tap call into it.
        presenter = new IdentityPresenter(this);



    }


    @Override
    public String getPassengerId() {
        if (MUser.getCurrentUserInfo() != null){
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        }
        return null;
    }

    @Override
    public String getRealName() {
        // Returned exactly as typed, without trimming; getIdCardNumber does the same.
        return nameInput.getText().toString();
    }

    @Override
    public String getIdCardNumber() {
        return numberInput.getText().toString();
    }

    @Override
    public File getPhotoFile() {
        // Null until a photo has come back from the camera or from the crop.
        return photoFile;
    }

    @Override
    public String getPhotoFileId() {
        return uploadedUrl;
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }
}
