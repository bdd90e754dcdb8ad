/*
 * Connects BeBrowseFragment's three view fields to views inside source, looked up by id; the
 * lookup helper throws if a view is missing or has the wrong type. unbind clears those fields
 * again and can run only once per binding.
 */
package com.peldatra.lianaishu.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public class BeBrowseFragment_ViewBinding implements Unbinder {
    private BeBrowseFragment target;

    public BeBrowseFragment_ViewBinding(BeBrowseFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StatefulLayout.class);
    }

    @Override
    public void unbind() {
        BeBrowseFragment target = this.target;
        // A second unbind finds target already null and throws, so a cleared binding cannot be
        // reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mState = null;
    }
}
