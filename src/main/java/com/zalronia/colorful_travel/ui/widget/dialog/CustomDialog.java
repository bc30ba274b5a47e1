/*
 * Dialog whose window settings are gathered by a Builder with defaults: full width, content
 * height, bottom-centred and opaque. build() hands the builder to the public constructor, which
 * copies the settings into fields and sets the content view. The stored window settings reach the
 * dialog's window only when init() runs, which reads getWindow().
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

    private int gravity;
    private int y;
    private int x;
    private int width;
    private int height;
    private float dimAmount;
    private float alpha;
    private int windowAnimations;

    private CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * A themeResId of 0, when setTheme was never called, leaves the theme choice to Dialog. The
     * title is set only for a positive resource id.
     */
    public CustomDialog(Builder builder) {
        this(builder.context, builder.themeResId);
        this.alpha = builder.alpha;
        this.windowAnimations = builder.windowAnimations;
        this.dimAmount = builder.dimAmount;
        this.gravity = builder.gravity;
        this.height = builder.height;
        this.width = builder.width;
        this.x = builder.x;
        this.y = builder.y;
        if(builder.titleResId > 0){
            setTitle(builder.titleResId);
        }
        setContentView(builder.contentView);
    }


    /**
     * x and y are offsets measured from the gravity edge. With the default BOTTOM gravity, a
     * positive y lifts the dialog up from the bottom.
     */
    public void init() {
        Window window = getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(windowAnimations);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = y;
        layoutParams.x=x;
        layoutParams.width=width;
        layoutParams.height=height;
        layoutParams.alpha=alpha;
        // dimAmount runs from 0 (no dimming behind the dialog) to 1; the builder default is 0.0f
        // because the field is never initialised.
        layoutParams.dimAmount=dimAmount;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Collects the dialog's settings through chained setters; any value not set keeps the default
     * declared below.
     */
    public static class Builder {

        private float alpha = 1.0f;
        private float dimAmount;
        private int x = 0;
        private int y = 0;
        private int width=WindowManager.LayoutParams.MATCH_PARENT;
        private int height=WindowManager.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        private int windowAnimations = 0;
        private Context context;
        /**
         * Stays 0 unless setTheme is called.
         */
        private int themeResId;
        private int titleResId;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTheme(@StyleRes int themeResId) {
            this.themeResId = themeResId;
            return this;
        }


        /**
         * Every call creates a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public CustomDialog build() {
            return new CustomDialog(this);
        }

        public Builder setContentView(View contentView){
            this.contentView = contentView;
            return this;
        }

        public Builder setDimAmount(float dimAmount){
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
