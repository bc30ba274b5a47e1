/*
 * Shows an update prompt with update and refuse buttons. Callers chain setOnUpdateListener,
 * setDescribe and setForceUpdate before showing it. Either button calls the matching listener
 * method, if one is set, and then always dismisses the dialog. Forced mode hides refuse and makes
 * the dialog non-cancelable.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    public interface OnUpdateListener {
        void onUpdate();

        void onRefuse();
    }

    private Context mContext;

    private TextView describeText, updateText, refuseText;

    private OnUpdateListener listener;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);

        init(context);
    }

    private void init(Context context) {

        mContext = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        describeText = (TextView) contentView.findViewById(R.id.txtDescribe);
        updateText = (TextView) contentView.findViewById(R.id.txtUpdate);
        refuseText = (TextView) contentView.findViewById(R.id.txtRefuse);

        updateText.setOnClickListener(this);
        refuseText.setOnClickListener(this);

        setContentView(contentView);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Applies a −100 pixel y offset to the window, relative to where its gravity places it.
        layoutParams.y = -100;
        getWindow().setAttributes(layoutParams);
    }


    public UpdateDialog setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;

        return this;
    }

    public UpdateDialog setForceUpdate(boolean isForce) {
        // Passing false only shows refuse again and leaves cancelability untouched. A dialog once
        // forced stays non-cancelable.
        if (isForce) {
            refuseText.setVisibility(View.GONE);
            setCancelable(false);
        } else {
            refuseText.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public UpdateDialog setDescribe(String describe) {
        if (describeText != null) {
            describeText.setText(describe);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == updateText) {
            if (listener != null) {
                listener.onUpdate();
            }
        } else if (v == refuseText) {
            if (listener != null) {
                listener.onRefuse();
            }
        }

        // Dismiss runs for every tap, so update also closes the dialog right after onUpdate, even
        // in forced mode.
        dismiss();
    }
}
