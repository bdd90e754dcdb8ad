/*
 * Connects the fragment's RecyclerView field to its layout: the constructor finds
 * R.id.recyclerView inside source and assigns it, failing if that view is missing or of another
 * type, and unbind clears the field again.
 */
package com.peldatra.lianaishu.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;

public class UserDataTagEditFragment_ViewBinding implements Unbinder {
    private UserDataTagEditFragment target;

    public UserDataTagEditFragment_ViewBinding(UserDataTagEditFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserDataTagEditFragment target = this.target;
        // Because this.target is cleared first, a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
