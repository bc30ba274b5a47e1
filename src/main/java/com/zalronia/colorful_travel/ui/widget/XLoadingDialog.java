/*
 * Loading dialog with a progress bar and a message on a rounded white panel, meant to be shared
 * through getInstance. The constructor inflates the layout under the loading_dialog style and sets
 * a RoundRectDrawable as the panel background. The setters return the dialog, so calls can be
 * chained before show(). The static instance is reused while callers pass the same context, and
 * dismiss() clears it.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * 等待框控件
 */

public class XLoadingDialog extends Dialog {

    private static XLoadingDialog instance = null;
    private Context context;
    private TextView messageView;
    private ProgressBar progressBar;
    private LinearLayout loadingView;
    private RoundRectDrawable backgroundDrawable;

    public XLoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
        backgroundDrawable = new RoundRectDrawable();

        setContentView(R.layout.xloading_dialog);

        messageView = findViewById(R.id.xframe_loading_message);
        progressBar = findViewById(R.id.xframe_loading_progressbar);
        loadingView = findViewById(R.id.xframe_loading_view);

        // The padding is in pixels, not dp.
        messageView.setPadding(15, 0, 0, 0);
        backgroundDrawable.setColor(0xFFFFFFFF);
        setBackground(loadingView, backgroundDrawable);
    }

    /**
     * A new instance is built when none exists or when the context differs from the one it was built with.
     */
    public static XLoadingDialog getInstance(Context context) {
        if (null == instance || instance.context != context) {
            instance = new XLoadingDialog(context);
        }
        return instance;
    }

    //添加背景
    public static void setBackground(@NonNull View view, Drawable background) {
        // View.setBackground exists only from API 16 (JELLY_BEAN); older versions use
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public XLoadingDialog setDismissible(boolean dismissible) {
        this.setCanceledOnTouchOutside(dismissible);
        this.setCancelable(dismissible);
        // This returns the dialog itself, so chained calls configure the same dialog.
        return this;
    }

    public XLoadingDialog setLoadingBackgroundColor(@ColorInt int color) {
        backgroundDrawable.setColor(color);
        setBackground(loadingView, backgroundDrawable);
        return this;
    }

    public XLoadingDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public XLoadingDialog setMessageColor(@ColorInt int color) {
        messageView.setTextColor(color);
        return this;
    }

    @Override
    public void dismiss() {
        // Clearing the static reference means the next getInstance builds a new dialog, even for
        // the same context.
        super.dismiss();
        if (null != instance) {
            instance = null;
        }
    }
}
