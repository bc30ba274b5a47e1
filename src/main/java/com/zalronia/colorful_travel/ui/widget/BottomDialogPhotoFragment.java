package com.zalronia.colorful_travel.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * Bottom sheet of the order details' three cancel reasons (rows named album, camera and exit in
 * code). Each of those clicks goes to the listener and then closes the sheet.
 */
public class BottomDialogPhotoFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private PhotoActionListener listener;

    private boolean pendingDismiss = false;

    private TextView albumView, cameraView, exitView;

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.xiangce) {
            listener.onAlbumSelected();
        } else if (id == R.id.paizhao) {
            listener.onCameraSelected();
        } else if (id == R.id.exit) {
            listener.exit();
        } else {
            // Clicks from any other view return here without dismissing the sheet.
            return;
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.quick_bottom_photo, null);
        albumView = view.findViewById(R.id.xiangce);
        cameraView = view.findViewById(R.id.paizhao);
        exitView = view.findViewById(R.id.exit);
        albumView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        dialog.setContentView(view);
        // Makes the sheet container transparent so only the inflated layout's own background
        // shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        return dialog;
    }

    public interface PhotoActionListener {

        void onAlbumSelected();

        void onCameraSelected();

        void exit();
    }

    /**
     * The listener must be set before the sheet is shown; a sheet recreated without one only
     * closes on a tap.
     */
    public static class Builder {

        private BottomDialogPhotoFragment fragment;

        public Builder() {
            fragment = new BottomDialogPhotoFragment();
        }

        public Builder setListener(PhotoActionListener listener) {
            fragment.listener = listener;
            return this;
        }

        /**
         * Every call returns the same fragment instance.
         */
        public BottomSheetDialogFragment build() {
            return fragment;
        }
    }
}
