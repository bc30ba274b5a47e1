/*
 * Confirmation dialog with a private tip text and two buttons. setTipContent and setCallback both
 * return the dialog, so they chain before show(). Either button dismisses the dialog first, then
 * calls the matching SureCallback method if one was set. Touches outside the window do not dismiss
 * it.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class MakeSureDialog extends Dialog {


    /**
     * Looked up from the layout but never changed by this class.
     */
    private ImageView tipImage;

    private TextView tipContentText;
    private TextView cancelText;
    private TextView sureText;
    /**
     * Null until setCallback is called, in which case both buttons only close the dialog.
     */
    private SureCallback callback;
    public MakeSureDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        this.init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_make_sure, null);
        tipImage = (ImageView) view.findViewById(R.id.imgTip);
        tipContentText = (TextView) view.findViewById(R.id.txtTipContent);
        cancelText = (TextView) view.findViewById(R.id.txtCancel);
        sureText = (TextView) view.findViewById(R.id.txtSure);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(callback!=null){
                    callback.onCancelClick(v);
                }
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when the callback runs, so
                // a callback may open another dialog.
                dismiss();
                if(callback!=null){
                    callback.onSureClick(v);
                }
            }
        });

        this.setContentView(view);
        // Only outside touches are blocked; the back key keeps the Dialog default.
        this.setCanceledOnTouchOutside(false);
    }

    public MakeSureDialog setCallback(SureCallback callback){
        this.callback=callback;
        return this;
    }

    public MakeSureDialog setTipContent(String string){
        // Each call overwrites the previous text, so a reused dialog shows only the latest
        // message.
        tipContentText.setText(string);
        return this;
    }

    public interface SureCallback{
        void onSureClick(View view);
        void onCancelClick(View view);
    }

}
