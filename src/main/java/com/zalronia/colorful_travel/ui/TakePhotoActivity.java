/*
 * Takes a photo with the CTCamera view, crops it with uCrop and returns the cropped image's Uri to
 * the caller. A tap on the shutter calls takePicture with this activity as the SaveCallback.
 * success then builds the crop request from the intent's optional ratio and size extras and starts
 * uCrop. onActivityResult passes uCrop's result back through setResult and finishes.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.ui.widget.CTCamera;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PictureFileManager;
import com.zalronia.lib_common.utils.callback.SaveCallback;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;

@Route(path = "/passenger/business/take_photo")
public class TakePhotoActivity extends BaseActivity implements
        View.OnClickListener, SaveCallback {

    private ImageView imgBack;
    private ImageView takePhotoButton;
    private CTCamera cameraView;

    /**
     * Read from intent extras in initData. A value of -1 means the extra was absent, and that
     * limit is not applied.
     */
    private int aspectRatioX;
    private int aspectRatioY;
    private int mMaxWidth;
    private int mMaxHeight;

    @Override
    public void error(String errorMsg) {
        // Camera save failures appear as a tip, and the screen stays open for another shot.
        showTip(errorMsg);
    }

    @Override
    public void prepare() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful crop is handled. A cancelled crop or any other request leaves this
        // screen open on the camera.
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                if (data != null) {
                    final Uri resultUri = UCrop.getOutput(data);

                    if (resultUri != null) {
                        Intent intent = new Intent();
                        intent.setData(resultUri);
                        setResult(RESULT_OK, intent);
                        finish();

                        return;
                    }
                }

                // When uCrop gives no output Uri, the caller still gets RESULT_OK but no data
                // Intent, so it has to handle null data.
                setResult(RESULT_OK, null);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            finish();
        } else if (v == takePhotoButton) {
            cameraView.takePicture(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras are keyed by the strings "0" to "3", in the order ratio X, ratio Y, max width,
        // max height. For example, 0=3 and 1=4 give a 3:4 crop frame. Passing only "0" leaves Y at
        // -1, so no ratio is forced.
        aspectRatioX = getIntent().getIntExtra("0", -1);
        aspectRatioY = getIntent().getIntExtra("1", -1);
        mMaxWidth = getIntent().getIntExtra("2", -1);
        mMaxHeight = getIntent().getIntExtra("3", -1);
    }

    @Override
    public void success(File file) {
        Uri source = Uri.fromFile(file);
        // The file Uri is turned back into a path because PictureFileManager derives the crop
        // destination from that path.
        String url = FileUtils.getPath(mContext, source);

        Uri dest = PictureFileManager.getInstance().createCropFileUri(url);

        UCrop uCrop = UCrop.of(source, dest);

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        // The crop screen has no grid and no bottom controls, and its toolbar and status bar take
        // the app's accent colour.
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        uCrop.withOptions(options);

        if (aspectRatioX != -1 && aspectRatioY != -1) {
            uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
        }

        // Both dimensions must be given. A lone width or height is ignored, and uCrop's own output
        // size is kept.
        if (mMaxWidth != -1 && mMaxHeight != -1) {
            uCrop.withMaxResultSize(mMaxWidth, mMaxHeight);
        }

        // Starting with this activity sends uCrop's result to onActivityResult under
        // UCrop.REQUEST_CROP.
        uCrop.start(this);
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != cameraView) {
            // Releases the camera when the screen is destroyed, and the null check with the reset
            // keeps a second call from touching it again.
            cameraView.destroy();
            cameraView = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.imgBack);
        TextView txtTitle = findViewById(R.id.txtTitle);
        cameraView = findViewById(R.id.cameraView);
        takePhotoButton = findViewById(R.id.imgTakePhoto);

        txtTitle.setText(getString(R.string.take_photo));

        imgBack.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
    }
}
