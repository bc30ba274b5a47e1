/*
 * Item offsets for the three-column tag grid, split by column so that both horizontal gaps come
 * out equal, plus half of verticalSpacing above and below each cell.
 */
package com.zalronia.colorful_travel.ui.widget.tagview;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TagViewDivider extends RecyclerView.ItemDecoration {
    private int itemSpacing, verticalSpacing;

    public TagViewDivider(int itemSpacing, int verticalSpacing) {
        this.itemSpacing = itemSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With itemSpacing 45, sector is 15. Column 0 gets right 30, column 1 gets 15 on each
        // side, and column 2 gets left 30, so both gaps are 45.
        int sector = itemSpacing / 3;
        // NO_POSITION is -1, and -1 % 3 is -1 in Java, so such a view falls to default and gets
        // only vertical offsets.
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Split the horizontal spacing across the three columns
        switch (adapterPosition % 3) {
            case 0:
                outRect.right += sector * 2;
                break;

            case 1:
                outRect.left += sector;
                outRect.right += sector;
                break;

            case 2:
                outRect.left += sector * 2;
                break;

            default:
                break;
        }

        // Putting half above and half below makes the gap between rows the full verticalSpacing;
        // for example, 30 px becomes 15 + 15.
        outRect.top += verticalSpacing / 2;
        outRect.bottom += verticalSpacing / 2;
    }
}
