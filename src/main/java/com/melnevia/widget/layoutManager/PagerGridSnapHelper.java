/*
 * Makes a RecyclerView laid out by PagerGridLayoutManager settle on whole pages, leaving all page
 * arithmetic to that manager. SnapHelper calls findSnapView once a drag settles, then
 * calculateDistanceToFinalSnap to get the scroll needed for that view's page. On a fling it calls
 * findTargetSnapPosition instead. With any other layout manager each method returns a do-nothing
 * value: zero distance, no view, or NO_POSITION.
 */
package com.melnevia.widget.layoutManager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * 配合 PagerGridLayoutManager 使用：拖动停止后对齐到最近一页，甩动时翻到前/后一页
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            // A zero {x, y} offset, so the view is not moved.
            return new int[2];
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        // Maps the view to its adapter position, then to the page holding it, and asks the manager
        // for the {x, y} offset to that page.
        return manager.getDistanceToPage(manager.getPageIndexForPosition(manager.getPosition(targetView)));
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        return ((PagerGridLayoutManager) layoutManager).findSnapView();
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        // Only the velocity along the manager's scroll axis is passed on; the other component is
        // dropped.
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        return manager.findTargetSnapPosition(velocity);
    }
}
