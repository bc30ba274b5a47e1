/*
 * Dialog showing a tip message and a finish button from dialog_tip. Its views are created in the
 * constructor, so the chained text setters can follow new directly. Only the finish view gets a
 * click listener, built with this dialog; a TipDialogClickListener can be stored through
 * setClickListener.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.CTApplication;
import com.zalronia.colorful_travel.R;

public class TipDialogFailed extends Dialog {

    TipDialogClickListener clickListener;
    private TextView tvCorrect;
    private TextView tvFinish;

    public TipDialogFailed(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    private void init(Context context) {
        // Inflated with the application context, so the views take the application theme rather
        // than the dialog's.
        View inflate = LayoutInflater.from(CTApplication.appContext).inflate(R.layout.dialog_tip, null);
        tvCorrect = (TextView) inflate.findViewById(R.id.txtCorrect);
        tvFinish = (TextView) inflate.findViewById(R.id.txtFinish);

        tvFinish.setOnClickListener(new FinishClickListener(this));
        setContentView(inflate);
    }

    public TipDialogFailed setClickListener(TipDialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Replaces the finish button's label and returns this for chaining.
     */
    public TipDialogFailed setSubmitText(String submitText) {
        tvFinish.setText(submitText);
        return this;
    }

    /**
     * Puts the message into the tvCorrect view and returns this for chaining.
     */
    public TipDialogFailed setTipText(String tipText) {
        tvCorrect.setText(tipText);
        return this;
    }

    public interface TipDialogClickListener {
        void onFinish(View dialog);
    }
}
