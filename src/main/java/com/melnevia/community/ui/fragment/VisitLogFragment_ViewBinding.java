/*
 * Binds VisitLogFragment's RecyclerView and SmartRefreshLayout from the layout, failing at bind
 * time if either id is missing; unbind clears both fields and throws if it is called a second
 * time.
 */
package com.melnevia.community.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melnevia.community.R;

public final class VisitLogFragment_ViewBinding implements Unbinder {
    private VisitLogFragment target;

    public VisitLogFragment_ViewBinding(VisitLogFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_visit_log, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VisitLogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
