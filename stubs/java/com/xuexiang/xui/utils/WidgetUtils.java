// Stand-in for XUI's WidgetUtils: RecyclerView set-up and the mini loading dialog.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

public final class WidgetUtils {
    /**
     * A vertical list with a gap of dividerHeight px below each item.
     */
    public static void initRecyclerView(RecyclerView recyclerView, int dividerHeight) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        if (dividerHeight > 0) {
            recyclerView.addItemDecoration(new Gap(0, dividerHeight));
        }
    }

    /**
     * A grid of spanCount columns with a gap of dividerWidth px right of and below each item.
     */
    public static void initGridRecyclerView(RecyclerView recyclerView, int spanCount, int dividerWidth) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        if (dividerWidth > 0) {
            recyclerView.addItemDecoration(new Gap(dividerWidth, dividerWidth));
        }
    }

    public static MiniLoadingDialog getMiniLoadingDialog(Context context) {
        return new MiniLoadingDialog(context);
    }

    public static MiniLoadingDialog getMiniLoadingDialog(Context context, String message) {
        return new MiniLoadingDialog(context, message);
    }

    private static class Gap extends RecyclerView.ItemDecoration {
        private final int mRight, mBottom;

        Gap(int right, int bottom) {
            mRight = right;
            mBottom = bottom;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(0, 0, mRight, mBottom);
        }
    }
}
