/*
 * Permission prompt with a title, a message and two buttons. The text views are public, and
 * chainable setters fill the title, message and callback. Each button dismisses the dialog before
 * calling the matching PermissionCallback method, if one was set, and taps outside the window are
 * ignored.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class PermissionDialog extends Dialog {


    public TextView tipContentText;
    public TextView titleText;
    public TextView cancelText;
    public TextView sureText;
    /**
     * Null until setCallback is called, in which case both buttons only close the dialog.
     */
    private PermissionCallback callback;
    public PermissionDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        this.init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        titleText = (TextView) view.findViewById(R.id.txtTipsTitle);
        tipContentText = (TextView) view.findViewById(R.id.txtTipContent);
        cancelText = (TextView) view.findViewById(R.id.txtCancel);
        sureText = (TextView) view.findViewById(R.id.txtSure);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismiss runs before the callback, so the callback sees the dialog already
                // closing.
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
        // Only outside touches are blocked; the back key keeps the Dialog default.
        this.setCanceledOnTouchOutside(false);
    }

    public PermissionDialog setCallback(PermissionCallback callback){
        this.callback=callback;
        return this;
    }

    public PermissionDialog setTipContent(String string){
        // Overwrites any previous message and returns this dialog so calls can be chained.
        tipContentText.setText(string);
        return this;
    }

    /**
     * This overloads Dialog's own setTitle. A String argument picks this version, which fills the
     * layout's title view instead of the window title, while a non-String CharSequence still
     * reaches Dialog's method.
     */
    public PermissionDialog setTitle(String string){
        titleText.setText(string);
        return this;
    }

    /**
     * Both methods receive the clicked button view after the dialog has been dismissed.
     */
    public interface PermissionCallback{
        void onSureClick(View view);
        void onCancelClick(View view);
    }

}
