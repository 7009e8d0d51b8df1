/*
 * Lays out RecyclerView items in pages of rows × columns, with each page the size of the padded
 * RecyclerView, and pages along one axis. The scroll state is only mOffsetX or mOffsetY, the
 * distance from the start of page 0. Scrolling clamps that offset, shifts the attached children
 * and calls fill. fill recycles children whose cell no longer meets the viewport and adds those
 * that now do, with cell geometry taken from getItemRect. After layout, and when scrolling stops,
 * dispatchPageState sends changes in page count and current page to the listener. Package-private
 * methods expose the page arithmetic for snapping.
 */
package com.melnevia.widget.layoutManager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页网格布局：每页 rows 行 × columns 列，按行填满一页后进入下一页，
 * 页与页水平（HORIZONTAL）或竖直（VERTICAL）排列。配合 PagerGridSnapHelper 按页对齐。
 * 高度不是确定值（wrap_content）时，页高取第一项的自然高度 × 行数。
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** 页竖直排列 */
    public static final int VERTICAL = 0;
    /** 页水平排列 */
    public static final int HORIZONTAL = 1;

    /**
     * Rows and columns must be positive, because they divide the page size and positions.
     */
    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    /** 一页的条目数 */
    private final int mOnePageSize;

    /** 当前滚动偏移（相对第一页） */
    private int mOffsetX;
    /**
     * Only the offset on the paging axis is used; onLayoutChildren resets the other one to 0.
     */
    private int mOffsetY;

    private PageListener mPageListener;
    /** 上次通知的页数和页码，-1 表示还没通知过 */
    private int mLastPageCount = -1;
    private int mLastPageIndex = -1;

    /**
     * Set only while attached; smooth paging does nothing while it is null.
     */
    private RecyclerView mRecyclerView;
    /**
     * Reused by getItemRect, so each call overwrites the previous result.
     */
    private final Rect mItemRect = new Rect();
    private final Rect mInsets = new Rect();

    /**
     * @param rows        每页行数
     * @param columns     每页列数
     * @param orientation 翻页方向 {@link #HORIZONTAL} 或 {@link #VERTICAL}
     */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = rows;
        mColumns = columns;
        mOrientation = orientation;
        // For example, 2 rows × 4 columns gives 8 items per page.
        mOnePageSize = rows * columns;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
        // 已经布局过则立即通知一次当前状态
        if (mPageListener != null && mLastPageCount >= 0) {
            // A count of 0 or more means dispatchPageState has run, so the stored values are
            // current.
            mPageListener.onPageSizeChanged(mLastPageCount);
            mPageListener.onPageSelect(mLastPageIndex);
        }
    }

    /** 平滑滚动到上一页 */
    public void smoothPrePage() {
        // With 1000 px pages and an offset of 1600, the nearest page is 2, so this targets page 1.
        smoothScrollToPage(getPageIndexByOffset() - 1);
    }

    /** 平滑滚动到下一页 */
    public void smoothNextPage() {
        smoothScrollToPage(getPageIndexByOffset() + 1);
    }

    private void smoothScrollToPage(int pageIndex) {
        int pageCount = getPageCount();
        if (mRecyclerView == null || pageCount == 0) {
            return;
        }
        // Clamped, so asking for the next page on the last page scrolls only back to that page's
        // start.
        pageIndex = Math.max(0, Math.min(pageIndex, pageCount - 1));
        int[] distance = getDistanceToPage(pageIndex);
        // The RecyclerView then calls scrollHorizontallyBy or scrollVerticallyBy, which move the
        // offset.
        mRecyclerView.smoothScrollBy(distance[0], distance[1]);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        mRecyclerView = null;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int width = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        // Only a height that is not exact is computed. With width 1080, no padding and 4 columns,
        // items are 270 px wide; a 200 px first item and 2 rows want 400 px.
        if (heightMode != View.MeasureSpec.EXACTLY) {
            int wanted = getPaddingTop() + getPaddingBottom();
            if (state.getItemCount() > 0) {
                int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / mColumns;
                wanted += measureItemHeight(recycler, itemWidth) * mRows;
            }
            // AT_MOST caps the wanted height at the limit; UNSPECIFIED takes it as is.
            height = heightMode == View.MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            // An unspecified width uses the minimum width instead of the spec size.
            width = getMinimumWidth();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 第一项在给定宽度下的高度（按它的 layout_height，含装饰和边距），优先用已显示的子项
     */
    private int measureItemHeight(RecyclerView.Recycler recycler, int itemWidth) {
        // With no children, position 0 is fetched just to measure it and is then recycled.
        // Otherwise the first attached child is measured in place, whatever its position.
        boolean fresh = getChildCount() == 0;
        View child = fresh ? recycler.getViewForPosition(0) : getChildAt(0);
        calculateItemDecorationsForChild(child, mInsets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Insets and margins come out of the cell width, and the spec floors the result at 0.
        int childWidth = itemWidth - mInsets.left - mInsets.right - lp.leftMargin - lp.rightMargin;
        // A fixed layout_height is used as is; wrap_content and match_parent measure without a
        // height limit.
        child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), View.MeasureSpec.EXACTLY),
                getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, 0, lp.height, true));
        int height = child.getMeasuredHeight() + mInsets.top + mInsets.bottom + lp.topMargin + lp.bottomMargin;
        if (fresh) {
            recycler.recycleView(child);
        }
        return height;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout passes are ignored.
        if (state.isPreLayout()) {
            return;
        }
        // An empty adapter recycles all views and resets the offsets, so a later list starts at
        // page 0 and the listener hears page count 0.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffsetX = 0;
            mOffsetY = 0;
            dispatchPageState();
            return;
        }
        // 条目减少后偏移不超过最后一页
        if (mOrientation == HORIZONTAL) {
            // After removals the offset must not pass the last page: 20 items at 8 per page make 3
            // pages, so the limit is 2 page widths.
            mOffsetX = Math.min(mOffsetX, getMaxOffset());
            mOffsetY = 0;
        } else {
            mOffsetY = Math.min(mOffsetY, getMaxOffset());
            mOffsetX = 0;
        }
        // All children are scrapped, and fill re-adds the visible ones at the clamped offset.
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        dispatchPageState();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamped to between 0 and the last page, and only the distance actually moved is
        // returned. With an offset of 1900, a maximum of 2000 and dx 300, 100 is consumed.
        int target = Math.max(0, Math.min(mOffsetX + dx, getMaxOffset()));
        int consumed = target - mOffsetX;
        mOffsetX = target;
        // Children move opposite to the scroll before fill recycles the ones now outside the
        // viewport.
        offsetChildrenHorizontal(-consumed);
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mOffsetY + dy, getMaxOffset()));
        int consumed = target - mOffsetY;
        mOffsetY = target;
        offsetChildrenVertical(-consumed);
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        int pageCount = getPageCount();
        if (pageCount == 0) {
            return;
        }
        // Position 17 at 8 items per page is on page 2; positions past the end clamp to the last
        // page.
        int page = Math.max(0, Math.min(position / mOnePageSize, pageCount - 1));
        if (mOrientation == HORIZONTAL) {
            mOffsetX = page * getPageWidth();
        } else {
            mOffsetY = page * getPageHeight();
        }
        // Only the offset changes here; onLayoutChildren rebuilds the children at the new offset.
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Only the sign is used: -1, 0 or 1 along the paging axis, toward the page that holds
        // targetPosition.
        int diff = getDistanceToPage(targetPosition / mOnePageSize)[mOrientation == HORIZONTAL ? 0 : 1];
        float direction = Integer.signum(diff);
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Page state is reported when scrolling stops, not during drags.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchPageState();
        }
    }

    /**
     * 回收移出可见区域的子项，补上进入可见区域的子项
     */
    private void fill(RecyclerView.Recycler recycler) {
        int pageWidth = getPageWidth();
        int pageHeight = getPageHeight();
        // Before the view has a size, nothing is laid out.
        if (pageWidth <= 0 || pageHeight <= 0) {
            return;
        }
        int itemCount = getItemCount();
        // The viewport in content coordinates: one page starting at the current offset.
        Rect visible = new Rect(mOffsetX, mOffsetY, mOffsetX + pageWidth, mOffsetY + pageHeight);

        // Walks backward because removing a child shifts the indexes after it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = getPosition(child);
            // Positions at or past the current item count are removed as well.
            if (position >= itemCount || !Rect.intersects(visible, getItemRect(position))) {
                removeAndRecycleView(child, recycler);
            }
        }

        int pageSize = mOrientation == HORIZONTAL ? pageWidth : pageHeight;
        int offset = mOrientation == HORIZONTAL ? mOffsetX : mOffsetY;
        // With 1000 px pages and an offset of 1600, pages 1 to 2 are scanned; at an offset of
        // 2000, only page 2 is.
        int firstPage = offset / pageSize;
        int lastPage = (offset + pageSize - 1) / pageSize;
        // Integer division leaves any remainder unused, so 1000 / 3 gives 333 px cells and 1 px to
        // spare.
        int itemWidth = pageWidth / mColumns;
        int itemHeight = pageHeight / mRows;
        for (int page = firstPage; page <= lastPage; page++) {
            int end = Math.min(itemCount, (page + 1) * mOnePageSize);
            for (int position = page * mOnePageSize; position < end; position++) {
                // Children already attached keep their place; only missing positions are added.
                if (findViewByPosition(position) != null) {
                    continue;
                }
                Rect rect = getItemRect(position);
                if (!Rect.intersects(visible, rect)) {
                    continue;
                }
                View view = recycler.getViewForPosition(position);
                addView(view);
                calculateItemDecorationsForChild(view, mInsets);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int widthUsed = mInsets.left + mInsets.right + lp.leftMargin + lp.rightMargin;
                int heightUsed = mInsets.top + mInsets.bottom + lp.topMargin + lp.bottomMargin;
                // Each child is forced to exactly one cell minus its insets and margins, whatever
                // its layout params ask for.
                view.measure(
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth - widthUsed), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, itemHeight - heightUsed), View.MeasureSpec.EXACTLY));
                // Converts content coordinates to view coordinates by subtracting the offset and
                // adding padding.
                int left = rect.left - mOffsetX + getPaddingLeft();
                int top = rect.top - mOffsetY + getPaddingTop();
                layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight);
            }
        }
    }

    /**
     * 条目在整个内容中的位置（不含内边距和滚动偏移）
     */
    private Rect getItemRect(int position) {
        int pageWidth = getPageWidth();
        int pageHeight = getPageHeight();
        int itemWidth = pageWidth / mColumns;
        int itemHeight = pageHeight / mRows;
        // In a 2 × 4 grid, position 13 is on page 1 at index 5, which is column 1, row 1. With 270
        // × 200 cells it sits at left 270, top 200, plus one page width when paging is horizontal.
        int page = position / mOnePageSize;
        int index = position % mOnePageSize;
        int left = (index % mColumns) * itemWidth;
        int top = (index / mColumns) * itemHeight;
        if (mOrientation == HORIZONTAL) {
            left += page * pageWidth;
        } else {
            top += page * pageHeight;
        }
        mItemRect.set(left, top, left + itemWidth, top + itemHeight);
        return mItemRect;
    }

    private void dispatchPageState() {
        int pageCount = getPageCount();
        // Clamped to the last page, and to 0 when there are no pages.
        int pageIndex = Math.min(getPageIndexByOffset(), Math.max(0, pageCount - 1));
        boolean countChanged = pageCount != mLastPageCount;
        if (countChanged) {
            mLastPageCount = pageCount;
            if (mPageListener != null) {
                mPageListener.onPageSizeChanged(pageCount);
            }
        }
        // 页数变化时也重新通知当前页，方便调用方刷新翻页按钮
        if (countChanged || pageIndex != mLastPageIndex) {
            mLastPageIndex = pageIndex;
            if (mPageListener != null) {
                mPageListener.onPageSelect(pageIndex);
            }
        }
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getPageCount() {
        // Rounds up, so 17 items at 8 per page make 3 pages, and 0 items make 0.
        return (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    private int getMaxOffset() {
        int pageSize = mOrientation == HORIZONTAL ? getPageWidth() : getPageHeight();
        // Clamped to 0, so an empty list gives 0 rather than minus one page.
        return Math.max(0, (getPageCount() - 1) * pageSize);
    }

    /** 离当前偏移最近的页码 */
    int getPageIndexByOffset() {
        int pageSize = mOrientation == HORIZONTAL ? getPageWidth() : getPageHeight();
        int offset = mOrientation == HORIZONTAL ? mOffsetX : mOffsetY;
        // Rounds to the nearer page: with 1000 px pages, an offset of 1499 gives page 1 and 1500
        // gives page 2.
        return pageSize <= 0 ? 0 : Math.round((float) offset / pageSize);
    }

    /** 从当前偏移滚到某页起点的距离 {dx, dy} */
    int[] getDistanceToPage(int pageIndex) {
        if (mOrientation == HORIZONTAL) {
            // Positive moves forward; negative moves back.
            return new int[]{pageIndex * getPageWidth() - mOffsetX, 0};
        }
        return new int[]{0, pageIndex * getPageHeight() - mOffsetY};
    }

    /** 条目所在页 */
    int getPageIndexForPosition(int position) {
        return position / mOnePageSize;
    }

    /** 最近一页中任一显示着的子项，没有则为 null */
    View findSnapView() {
        int pageIndex = getPageIndexByOffset();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Returns the first child in attach order that is on the nearest page, skipping
            // children of another partly visible page.
            if (getPosition(child) / mOnePageSize == pageIndex) {
                return child;
            }
        }
        return null;
    }

    /**
     * 甩动后要停靠的页的第一项：向前甩到左/上边缘所在页的下一页，向后甩到该页
     */
    int findTargetSnapPosition(int velocity) {
        int pageCount = getPageCount();
        int pageSize = mOrientation == HORIZONTAL ? getPageWidth() : getPageHeight();
        if (pageCount == 0 || pageSize <= 0) {
            return RecyclerView.NO_POSITION;
        }
        int offset = mOrientation == HORIZONTAL ? mOffsetX : mOffsetY;
        // Integer division picks the page at the left or top edge, and a forward fling moves one
        // page on. With 1000 px pages and an offset of 1300, this gives page 2 for velocity above
        // 0 and page 1 otherwise, so positions 16 or 8 at 8 items per page.
        int page = offset / pageSize;
        if (velocity > 0) {
            page++;
        }
        // Clamped, so a forward fling on the last page stays on it.
        page = Math.max(0, Math.min(page, pageCount - 1));
        return page * mOnePageSize;
    }

    /**
     * 页数与当前页变化回调
     */
    public interface PageListener {
        /**
         * @param pageSize 总页数
         */
        void onPageSizeChanged(int pageSize);

        /**
         * @param pageIndex 当前页码，从 0 开始
         */
        void onPageSelect(int pageIndex);
    }
}
