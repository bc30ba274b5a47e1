/*
 * A SurfaceView that shows a live camera preview and captures full-quality JPEG photos. Its
 * surface callbacks drive the camera's life: when the surface is created it opens camera 0 if none
 * is held, applies focus, size and rotation settings, and starts the preview; when the surface is
 * destroyed, or destroy() is called, the camera is stopped and released. takePicture gets the JPEG
 * bytes back through onPictureTaken, which restarts the preview and passes the data with the
 * stored SaveCallback to PictureFileManager. The capturing flag links those two calls so that one
 * capture at a time is started.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.utils.PictureFileManager;
import com.zalronia.lib_common.utils.callback.SaveCallback;

import java.io.IOException;
import java.util.List;

public class CTCamera extends SurfaceView implements Camera.PictureCallback, SurfaceHolder.Callback {

    /**
     * Held from surfaceCreated until releaseCamera sets it back to null; the other methods check
     * it for null before use.
     */
    private Camera camera;

    /**
     * Set to 0 in surfaceCreated before opening; setupCamera also reads it to get that camera's
     * mounting orientation.
     */
    private int cameraId;
    private SurfaceHolder surfaceHolder;
    private Context mContext;

    /**
     * Stored by takePicture and read in onPictureTaken; it is not cleared after a capture, only
     * replaced by the next takePicture call.
     */
    private SaveCallback pictureCallback;

    /**
     * True from takePicture until onPictureTaken, so a second request during a capture is ignored.
     */
    private boolean capturing;

    public CTCamera(Context context) {
        super(context);
        init(context);
    }

    public CTCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CTCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Changes a Parameters object and writes it back with one setParameters call at the end; an
     * exception in any step is logged, and the steps after it are skipped.
     */
    private void setupCamera(Camera camera) {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();

                List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                // Continuous-picture focus is used only when the device lists it; otherwise the
                // current focus mode stays.
                for (String supportedFocusMode : supportedFocusModes) {
                    if (supportedFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        break;
                    }
                }

                // Pick the widest supported preview size for both preview and picture.
                List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                int maxWidth = 0;
                int maxHeight = 0;
                // Only width is compared, and the height comes along with the chosen width; with
                // 1280x720, 1920x1080 and 1920x1088 listed in that order, 1920x1080 wins because
                // the strict > ignores later ties.
                for (int i = 0; i < sizes.size(); i ++) {
                    Camera.Size s = sizes.get(i);
                    if (s.width > maxWidth) {
                        maxWidth = s.width;
                        maxHeight = s.height;
                    }
                }

                // Zero means the list gave no usable size, and the current sizes stay.
                if (maxWidth != 0 && maxHeight != 0) {
                    parameters.setPreviewSize(maxWidth, maxHeight);
                    // The picture size is set to the same dimensions only if they are also a
                    // supported picture size; Camera.Size equality compares width and height.
                    if (parameters.getSupportedPictureSizes().contains(camera.new Size(maxWidth, maxHeight))) {
                        parameters.setPictureSize(maxWidth, maxHeight);
                    }
                }


                // JPEG image parameters.
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setJpegQuality(100);

                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                // getRotation returns a Surface constant from 0 to 3, so multiplying by 90 gives
                // the display rotation in degrees.
                int rotation = windowManager.getDefaultDisplay().getRotation() * 90;
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                // Adding 360 keeps the value non-negative before the modulo; e.g. sensor
                // orientation 90 with the display at 270 gives (90 - 270 + 360) % 360 = 180. The
                // same angle turns the preview and is passed to setRotation for the captured
                // picture.
                rotation = (cameraInfo.orientation - rotation + 360) % 360;
                camera.setDisplayOrientation(rotation);
                parameters.setRotation(rotation);


                // Set the camera parameters to the Camera Object.
                camera.setParameters(parameters);
            } catch (Exception e) {
                ErrorHelper.logException(e);
            }
        }
    }

    /**
     * The field is set to null only after all three calls return; an IOException from
     * setPreviewDisplay leaves it set.
     */
    private void releaseCamera() {
        if (camera != null) {
            try {
                // We need to make sure that we stop the preview before we release the camera.
                camera.setPreviewDisplay(null);
                camera.stopPreview();
                // Here we can be sure the camera is no longer being used - so release the resources.
                camera.release();
                camera = null;
            } catch (IOException e) {
                ErrorHelper.logException(e);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A camera still held is reused instead of being opened again.
            if (camera == null) {
                cameraId = 0;
                camera = Camera.open(cameraId);
            }
            setupCamera(camera);
            // The parameters are applied before the preview starts; the holder used is the one
            // this view registered in init.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            ErrorHelper.logException(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Does nothing while no camera is open or a capture is running.
     */
    public void takePicture(SaveCallback callback) {
        if (camera != null && !capturing) {
            capturing = true;
            pictureCallback = callback;
            // Shutter and raw callbacks are null; only the JPEG callback, this view, is
            // registered.
            camera.takePicture(null, null, this);
        }
    }

    /**
     * Besides releasing the camera, unregisters from the holder so later surface events no longer
     * reopen it.
     */
    public void destroy() {
        releaseCamera();
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
            surfaceHolder = null;
        }
    }

    /**
     * The preview is restarted here after the capture.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Cleared first so a new capture can start while the file is being saved.
        capturing = false;
        if (this.camera != null) {
            // Uses the field rather than the parameter, and skips the restart if the camera was
            // released during the capture.
            this.camera.startPreview();
        }
        if (pictureCallback != null) {
            PictureFileManager.getInstance().saveOriginalJpeg(data, pictureCallback);
        }
    }
}
