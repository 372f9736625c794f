// Stand-in for ChipsLayoutManager's SpacingItemDecoration (library not served): puts the given
// horizontal and vertical space between the items of a RecyclerView (half of it on each side of
// every item).
package com.beloo.widget.chipslayoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int left = horizontalSpacing / 2;
        int top = verticalSpacing / 2;
        outRect.set(left, top, horizontalSpacing - left, verticalSpacing - top);
    }
}
