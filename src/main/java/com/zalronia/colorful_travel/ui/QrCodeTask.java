/*
 * Turns an order id into a black-and-white QR bitmap on a background thread, then puts it in
 * ScanActivity's scanLogo once the task finishes.
 */
package com.zalronia.colorful_travel.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalronia.lib_common.utils.DensityUtils;
import com.zalronia.lib_common.utils.LogUtils;

/**
 * ScanActivity's QR code: encodes the order id off the main thread and shows it in the screen's
 * logo view, 200dp square.
 */
class QrCodeTask extends AsyncTask<Void, Void, Bitmap> {
    private final ScanActivity activity;
    private final String orderId;
    private final int size;

    QrCodeTask(ScanActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
        // Side length in pixels, fixed at construction from 200dp on this device's density, used
        // for both the encode and the bitmap.
        this.size = DensityUtils.dp2px(activity, 200);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            // Encodes at the exact pixel size, so each matrix cell maps one-to-one to a bitmap
            // pixel.
            BitMatrix matrix = new QRCodeWriter().encode(orderId, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major index: with size 600, point x=10, y=2 lands at 2*600+10 = 1210.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // Built from the int array as ARGB_8888, so each entry is one opaque colour.
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            LogUtils.e(e);
            // A failed encode yields null, which onPostExecute skips, leaving the view unchanged.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The screen may have closed while encoding ran; a destroyed activity's view is never
        // touched.
        if (bitmap != null && !activity.isDestroyed()) {
            activity.scanLogo.setImageBitmap(bitmap);
        }
    }
}
