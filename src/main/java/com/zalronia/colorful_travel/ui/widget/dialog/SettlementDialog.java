/*
 * Shows a static settlement layout as a dialog; a tap on its content or outside it closes it.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.zalronia.colorful_travel.R;

public class SettlementDialog extends Dialog {

    public SettlementDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    private void init(Context context) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_settlement, null);
        // The whole content view is the close target, and nothing else in the layout gets a
        // listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        setContentView(contentView);

    }
}
