/*
 * Shows a tip dialog whose two texts are filled through chainable setters after construction. A
 * tap on the finish text calls the optional OnFinishListener, then always dismisses the dialog.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class TipDialog extends Dialog {

    private TextView correctText;
    private TextView finishText;

    public interface OnFinishListener {
        void onFinish(View v);
    }

    private OnFinishListener finishListener;

    public TipDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);

        correctText = (TextView) rootView.findViewById(R.id.txtCorrect);
        finishText = (TextView) rootView.findViewById(R.id.txtFinish);

        rootView.findViewById(R.id.txtFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(); with no listener set, the tap only closes
                // the dialog.
                if (finishListener != null) {
                    finishListener.onFinish(v);
                }
                dismiss();
            }
        });
        setContentView(rootView);
    }

    /**
     * The setters return this for chaining. The views are bound in the constructor, so the setters
     * work before show().
     */
    public TipDialog setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public TipDialog setCorrectText(String correctText) {
        this.correctText.setText(correctText);
        return this;
    }

    public TipDialog setFinishText(String finishText) {
        this.finishText.setText(finishText);
        return this;
    }
}
