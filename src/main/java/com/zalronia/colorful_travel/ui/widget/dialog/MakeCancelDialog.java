/*
 * Two-button confirm dialog whose text views are public fields, so callers can fill them in before
 * showing it. Either button first dismisses the dialog and then, if a CancelCallback was set,
 * reports which button was pressed, passing the clicked view. Touches outside the window do not
 * close it.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class MakeCancelDialog extends Dialog {


    /**
     * Declared as a TextView and looked up as one from the inflated layout.
     */
    public TextView tipImage;

    public TextView tipContentText;
    public TextView payContentText;
    public TextView payMessageText;
    public TextView cancelText;
    public TextView sureText;
    /**
     * Null until setCallback is called. Without it, both buttons only dismiss.
     */
    private CancelCallback callback;
    public MakeCancelDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        this.init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_make_cancel, null);
        tipImage = (TextView) view.findViewById(R.id.imgTip);
        payContentText = (TextView) view.findViewById(R.id.txtPayContent);
        tipContentText = (TextView) view.findViewById(R.id.txtTipContent);
        payMessageText = (TextView) view.findViewById(R.id.txtPayMessage);
        cancelText = (TextView) view.findViewById(R.id.txtCancels);
        sureText = (TextView) view.findViewById(R.id.txtSures);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The null check lets the dialog work without a callback. Since dismiss comes
                // first, the callback runs after closing is already requested.
                if(callback!=null){
                    callback.onCancelClick(v);
                }
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(callback!=null){
                    callback.onSureClick(v);
                }
            }
        });

        this.setContentView(view);
        // Only outside touches are blocked, and the back key can still cancel, because the default
        // cancelable setting is left unchanged.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Replaces any earlier callback and returns this dialog, so setting the callback and calling
     * show can be chained.
     */
    public MakeCancelDialog setCallback(CancelCallback callback){
        this.callback=callback;
        return this;
    }

    public interface CancelCallback{
        void onSureClick(View view);
        void onCancelClick(View view);
    }

}
