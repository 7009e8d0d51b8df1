/*
 * Adds spacing around RecyclerView items and can paint the gaps between them. In a vertical list,
 * getItemOffsets reserves leftRight on both sides of each item and topBottom after it. In a
 * horizontal list it reserves topBottom above and below each item and leftRight after it. No item
 * gets a trailing gap after the last one. onDraw fills exactly those trailing gaps with the paint
 * colour. The direction is read from the LayoutManager on every call.
 */
package com.melnevia.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距：竖向列表每项左右留 leftRight，项与项之间留 topBottom；
 * 横向列表每项上下留 topBottom，项与项之间留 leftRight。项之间的间隔用 color 填充（透明则不画）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeftRight;
    private final int mTopBottom;
    /**
     * Its colour also decides whether onDraw paints anything.
     */
    private final Paint mPaint = new Paint();

    public SpacesItemDecoration(int leftRight, int topBottom, int color) {
        mLeftRight = leftRight;
        mTopBottom = topBottom;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        boolean last = isLast(parent, view, state);
        if (isHorizontal(parent)) {
            // Horizontal with leftRight 10 and topBottom 8: each item gets 8 above and below and
            // 10 on its right, except the last, which gets 0 on the right.
            outRect.set(0, mTopBottom, last ? 0 : mLeftRight, mTopBottom);
        } else {
            // Vertical with the same values: each item gets 10 on the left and right and 8 below,
            // except the last, which gets 0 below.
            outRect.set(mLeftRight, 0, mLeftRight, last ? 0 : mTopBottom);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A fully transparent colour skips drawing altogether.
        if (Color.alpha(mPaint.getColor()) == 0) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The last item has no trailing gap, so nothing is drawn after it.
            if (isLast(parent, child, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // The gap starts past the child's margin and follows its translation, so it moves
                // with animated items.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, child.getTop(), left + mLeftRight, child.getBottom(), mPaint);
            } else {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(child.getLeft(), top, child.getRight(), top + mTopBottom, mPaint);
            }
        }
    }

    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A LayoutManager that is not a LinearLayoutManager (GridLayoutManager is one) is treated
        // as vertical.
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    private static boolean isLast(RecyclerView parent, View view, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION never counts as last. The count comes from State, so it matches the current
        // layout pass.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
