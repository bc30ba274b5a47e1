package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Centred content dialog. Subclasses build their view in onCreateContentView() and wire it in
 * onSetupContent(); both run when the dialog is first shown. The window is widthRatio of the
 * screen width (setWidthRatio may be called from onCreateContentView) and wraps its height.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context context;
    private float widthRatio = 1f;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateContentView();

    public abstract void onSetupContent();

    @SuppressWarnings("unchecked")
    public T setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateContentView());
        onSetupContent();
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            window.setLayout((int) (metrics.widthPixels * widthRatio), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
