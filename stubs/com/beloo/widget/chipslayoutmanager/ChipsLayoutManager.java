// Stand-in for ChipsLayoutManager (library not served), written from the app's calls: a
// RecyclerView layout manager that lays the items out left to right in rows, starting a new row
// when the next item does not fit or the row holds maxViewsInRow items, and scrolls vertically.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item is laid out with no separate smooth-scroll support: smoothScrollToPosition is not
 * overridden, so it falls back to RecyclerView.LayoutManager's default, which only logs an error
 * and does not scroll.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    // Orientation: rows laid out one under another, items in a row left to right.
    public static final int HORIZONTAL = 1;
    // Row strategies: the free space of a row is left where the items' gravity puts it...
    public static final int STRATEGY_DEFAULT = 1;
    // ...or shared out between the items of the row.
    public static final int STRATEGY_FILL_SPACE = 2;

    private int childGravity = Gravity.START;
    private IChildGravityResolver gravityResolver;
    private boolean scrollingEnabled = true;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private int orientation = HORIZONTAL;
    private int rowStrategy = STRATEGY_DEFAULT;
    private boolean withLastRow;

    // Places of all items, in the content's coordinates, from the last layout.
    private final List<Rect> itemBounds = new ArrayList<>();
    private int contentHeight;
    private int scrollOffset;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {

        // Gravity of the items that the resolver does not place (there is no resolver).
        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            if (max < 1) throw new IllegalArgumentException("maxViewsInRow must be at least 1");
            maxViewsInRow = max;
            return this;
        }

        // Gravity of each item: its horizontal part places the row (taken from the row's first
        // item), its vertical part places the item in the row's height.
        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        public Builder setOrientation(int value) {
            // Throws for VERTICAL, which the library accepts and lays out as columns.
            if (value != HORIZONTAL) throw new IllegalArgumentException("only HORIZONTAL rows are laid out");
            orientation = value;
            return this;
        }

        public Builder setRowStrategy(int strategy) {
            // Any value but STRATEGY_FILL_SPACE is laid out as STRATEGY_DEFAULT here, while the
            // library also lays out strategies such as STRATEGY_CENTER and STRATEGY_FILL_VIEW.
            rowStrategy = strategy;
            return this;
        }

        // Whether the row strategy also applies to the last row.
        public Builder withLastRow(boolean value) {
            withLastRow = value;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            itemBounds.clear();
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // Binds and measures every item on each layout, so the cost grows with the item count,
        // while the library only lays out the items near the visible area.
        measureItems(recycler, state.getItemCount());
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || itemBounds.isEmpty()) return 0;
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int moved = target - scrollOffset;
        if (moved == 0) return 0;
        scrollOffset = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return moved;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= itemBounds.size()) return;
        scrollOffset = Math.max(0, Math.min(itemBounds.get(position).top - getPaddingTop(), maxScroll()));
        requestLayout();
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - visibleHeight());
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    // Measures every item and works out the rows.
    private void measureItems(RecyclerView.Recycler recycler, int count) {
        itemBounds.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        boolean unbounded = getWidthMode() == View.MeasureSpec.UNSPECIFIED || width <= 0;
        int top = getPaddingTop();
        List<int[]> row = new ArrayList<>(); // {position, width, height}
        int rowWidth = 0;
        for (int position = 0; position < count; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            // Kept in the scrap, bound, for fill() to take back.
            detachAndScrapView(view, recycler);
            if (!row.isEmpty() && (row.size() >= maxViewsInRow || (!unbounded && rowWidth + w > width))) {
                top += placeRow(row, rowWidth, width, top, false);
                row.clear();
                rowWidth = 0;
            }
            row.add(new int[]{position, w, h});
            rowWidth += w;
        }
        top += placeRow(row, rowWidth, unbounded ? rowWidth : width, top, true);
        contentHeight = top - getPaddingTop();
    }

    // Puts the items of one row in itemBounds and gives the row's height.
    private int placeRow(List<int[]> row, int rowWidth, int width, int top, boolean lastRow) {
        int rowHeight = 0;
        for (int[] item : row) rowHeight = Math.max(rowHeight, item[2]);
        int free = Math.max(0, width - rowWidth);
        int gap = 0;
        int x = getPaddingLeft();
        if (rowStrategy == STRATEGY_FILL_SPACE && (!lastRow || withLastRow) && row.size() > 1) {
            gap = free / (row.size() - 1);
        } else {
            int horizontal = Gravity.getAbsoluteGravity(gravityOf(row.get(0)[0]), getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                x += free / 2;
            } else if (horizontal == Gravity.RIGHT) {
                x += free;
            }
        }
        for (int[] item : row) {
            int vertical = gravityOf(item[0]) & Gravity.VERTICAL_GRAVITY_MASK;
            int y = top;
            if (vertical == Gravity.CENTER_VERTICAL) {
                y += (rowHeight - item[2]) / 2;
            } else if (vertical == Gravity.BOTTOM) {
                y += rowHeight - item[2];
            }
            itemBounds.add(new Rect(x, y, x + item[1], y + item[2]));
            x += item[1] + gap;
        }
        return rowHeight;
    }

    private int gravityOf(int position) {
        return gravityResolver != null ? gravityResolver.getItemGravity(position) : childGravity;
    }

    // Adds the views of the items that show at the present scroll offset.
    private void fill(RecyclerView.Recycler recycler) {
        boolean all = getHeightMode() == View.MeasureSpec.UNSPECIFIED || getHeight() <= 0;
        int windowTop = scrollOffset + getPaddingTop();
        int windowBottom = windowTop + visibleHeight();
        for (int position = 0; position < itemBounds.size(); position++) {
            Rect bounds = itemBounds.get(position);
            if (!all && (bounds.bottom <= windowTop || bounds.top >= windowBottom)) continue;
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutDecorated(view,
                    bounds.left + params.leftMargin,
                    bounds.top - scrollOffset + params.topMargin,
                    bounds.right - params.rightMargin,
                    bounds.bottom - scrollOffset - params.bottomMargin);
        }
        // Views of the items that are not shown go back to the pool.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }
}
