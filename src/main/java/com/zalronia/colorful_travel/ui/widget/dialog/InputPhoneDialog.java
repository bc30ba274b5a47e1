/*
 * Non-cancelable-by-outside-touch dialog for entering a phone number, inflated from
 * dialog_input_phone in the constructor. The cancel, confirm and contact views each get a listener
 * built with this dialog. Callers register a ClickListener through setClickListener, which can be
 * chained straight after construction.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronia.colorful_travel.CTApplication;
import com.zalronia.colorful_travel.R;

public class InputPhoneDialog extends Dialog {
    ClickListener mClickListener;
    public TextView tvTip;
    public TextView contactPhoneView;
    public TextView cancelView;
    public TextView sureView;
    public EditText phoneEdit;
    private Context mContext;

    public InputPhoneDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated with the application context, so its views take the application
        // theme rather than the dialog's theme.
        View inflate = LayoutInflater.from(CTApplication.appContext).inflate(R.layout.dialog_input_phone, null);
        tvTip = (TextView) inflate.findViewById(R.id.imgTip);
        phoneEdit = (EditText) inflate.findViewById(R.id.editPhone);
        contactPhoneView = (TextView) inflate.findViewById(R.id.txtContactPhone);
        cancelView = (TextView) inflate.findViewById(R.id.txtCancels);
        sureView = (TextView) inflate.findViewById(R.id.txtSures);

        cancelView.setOnClickListener(new CancelClickListener(this));

        sureView.setOnClickListener(new ConfirmClickListener(this));

        contactPhoneView.setOnClickListener(new ContactClickListener(this));

        setContentView(inflate);
        // Touches outside the dialog do not close it; only its own views or the back key can.
        setCanceledOnTouchOutside(false);
    }


    /**
     * Returns this so the call can be chained after new.
     */
    public InputPhoneDialog setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
        return this;
    }

    public interface ClickListener {
        void onCancel(View dialog);

        void onConfirm(String submitText);

        void onContact();
    }
}
