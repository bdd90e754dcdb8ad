// Stand-in for XUI's RecyclerViewHolder: cached view look-ups and chained setters for one list row.
package com.xuexiang.xui.adapter.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View itemView, T item, int position);
    }

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public RecyclerViewHolder text(int viewId, CharSequence text) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public RecyclerViewHolder textColorId(int viewId, int colorResId) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), colorResId));
        }
        return this;
    }

    public RecyclerViewHolder visible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public RecyclerViewHolder click(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder backgroundResId(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public RecyclerViewHolder enable(int viewId, boolean enable) {
        getView(viewId).setEnabled(enable);
        return this;
    }
}
