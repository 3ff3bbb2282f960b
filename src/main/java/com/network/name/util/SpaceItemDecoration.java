/*
 * Gives every RecyclerView item the same pixel gap on its left, right and bottom sides.
 */
package com.network.name.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The superclass call zeroes the rect, so top stays 0 and vertical spacing comes only from
        // each item's bottom gap.
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
    }

    public SpaceItemDecoration(int mSpace){
        this.mSpace = mSpace;
    }
}
