package com.zalronia.colorful_travel.ui.adapter;

import android.view.View;

/**
 * InventoryAdapter's delete button: the row position is read from the button's tag, which each
 * bind refreshes, and handed to the OnDeleteListener if one is set.
 */
class DeleteClickListener implements View.OnClickListener {

    private final InventoryAdapter adapter;

    DeleteClickListener(InventoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onDelete(v, (Integer) v.getTag());
        }
    }
}
