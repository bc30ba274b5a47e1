/*
 * Builds a full-width sheet pinned to the bottom of the screen from dialog_choose, once, in the
 * constructor. After that, each setItems call refills the row container. A row's click reads the
 * listener field when it fires instead of capturing it, so the listener and the rows can be set in
 * either order.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

import java.util.List;

/**
 * Bottom list of choices: one row per item; tapping a row hands its text to the listener (the
 * listener closes the dialog itself). The cancel row only closes it.
 */
public class ChooseDialog extends Dialog {

    private LinearLayout itemsLayout;
    private ItemSelectListener listener;

    public ChooseDialog(@NonNull Activity activity) {
        super(activity, R.style.DefaultDialogTheme);
        this.init(activity);
    }

    private void init(Activity activity) {
        // Inflated with no parent; setContentView below places the view in the dialog's window.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_choose, null);
        itemsLayout = (LinearLayout) view.findViewById(R.id.layoutChooseItems);
        view.findViewById(R.id.txtChooseCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(view);
        // If there is no window, the bottom gravity and full-width layout are skipped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows with the given texts, in order.
     */
    public void setItems(List<String> items) {
        // Earlier rows are cleared first, so repeated calls replace the rows instead of adding to
        // them; an empty list leaves no rows.
        itemsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // item is final so each click handler hands back the text of its own row; two equal texts
        // give two rows that report the same string.
        for (final String item : items) {
            // Inflated against itemsLayout but not attached, so the row gets that parent's layout
            // params before addView.
            TextView row = (TextView) inflater.inflate(R.layout.item_choose, itemsLayout, false);
            row.setText(item);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, tapping a row does nothing and the dialog stays open.
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                }
            });
            itemsLayout.addView(row);
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(String item);
    }
}
