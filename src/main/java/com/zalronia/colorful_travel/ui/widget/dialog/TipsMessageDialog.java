/*
 * Asks the user to confirm or cancel a tips message. Its checkbox, when ticked on confirm, turns
 * the message-tips preference off in AppPrefs. Each button dismisses the dialog first and then
 * calls the optional listener. Taps outside do not close it.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.utils.AppPrefs;

public class TipsMessageDialog extends Dialog {
    public interface OnTipsClickListener {
        void onCancel(View v);

        void onSure(View v);
    }

    private TextView tipContentText;
    private CheckBox checkBox;
    private TextView cancelText;
    private TextView sureText;

    private OnTipsClickListener listener;

    public TipsMessageDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_tips_message, null);

        checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
        tipContentText = (TextView) rootView.findViewById(R.id.txtTipContent);
        cancelText = (TextView) rootView.findViewById(R.id.txtCancel);
        sureText = (TextView) rootView.findViewById(R.id.txtSure);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() comes before the callback, so the listener is called once the dialog
                // has been told to close.
                dismiss();
                if (listener != null) {
                    listener.onCancel(v);
                }
            }
        });

        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSure(v);
                }
                // The preference is written only on the sure path and after the listener has run.
                // Cancelling with the box ticked leaves tips enabled.
                if (checkBox.isChecked()) {
                    AppPrefs.setMessageTipsEnabled(false);
                }
            }
        });

        setContentView(rootView);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this for chaining; null is accepted and simply disables the callbacks.
     */
    public TipsMessageDialog setOnTipsClickListener(OnTipsClickListener listener) {
        this.listener = listener;
        return this;
    }
}
