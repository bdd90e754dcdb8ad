/*
 * ItemTouchHelper callback for a card stack. It never allows dragging, and allows only left or
 * right swipes, and only when the list uses CardLayoutManager. During a swipe, onChildDraw tilts
 * the card, moves the cards under it toward full size in step with swipe distance, and reports
 * progress through onSwiping. When a card is swiped away, onSwiped removes its item from dataList,
 * redraws the adapter, reports the removed item, and calls onSwipedClear once the adapter is
 * empty. clearView resets the tilt.
 */
package com.peldatra.lianaishu.fragment;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    /**
     * onSwiped removes from this list and then checks adapter.getItemCount, so the removal only
     * shows on screen, and the empty check only sees it, when this is the list the adapter reads.
     */
    private List<T> dataList;
    /**
     * Null until one is passed in or set; every call site checks it before use.
     */
    private OnSwipeListener<T> mListener;
    private final RecyclerView.Adapter adapter;

    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> dataList, OnSwipeListener<T> listener) {
        this.adapter = adapter;
        this.dataList = dataList;
        this.mListener = listener;
    }

    // 不可拖动，仅卡片布局下可左右滑
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags = 0;
        if (recyclerView.getLayoutManager() instanceof CardLayoutManager) {
            swipeFlags = ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * Returning false stops ItemTouchHelper from starting a swipe from a touch gesture on its own,
     * so a swipe begins only through an explicit startSwipe call.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    // 侧滑界面消失后
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // 解绑touch
        viewHolder.itemView.setOnTouchListener(null);
        // The item is removed by layout position, which assumes the stack and dataList share one
        // order.
        int layoutPosition = viewHolder.getLayoutPosition();
        T remove = dataList.remove(layoutPosition); // 去掉当前卡片数据
        adapter.notifyDataSetChanged();
        if (mListener != null) {
            // Every direction other than RIGHT is reported as SWIPED_LEFT.
            mListener.onSwiped(viewHolder, remove, direction == ItemTouchHelper.RIGHT ? CardConfig.SWIPED_RIGHT : CardConfig.SWIPED_LEFT);
        }
        if (adapter.getItemCount() == 0) {
            if (mListener != null) {
                mListener.onSwipedClear(); // 列表已清空
            }
        }
    }

    public void setOnSwipedListener(OnSwipeListener<T> mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        final View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // ratio is dX divided by the threshold distance, clamped to -1..1. For example, with a
            // 1000 px wide list and the default 0.5 threshold, a dX of 250 gives 0.5, which
            // becomes a 7.5 degree tilt.
            float ratio = dX / getThreshold(recyclerView, viewHolder);
            if (ratio > 1) { // 比例限制在-1到1之间
                ratio = 1;
            } else if (ratio < -1) {
                ratio = -1;
            }
            itemView.setRotation(ratio * CardConfig.DEFAULT_ROTATE_DEGREE); // 控制角度

            // 下面卡片缩放比例控制
            int childCount = recyclerView.getChildCount();

            // The last child is skipped in both loops; when there are more than three children,
            // index 0 is skipped as well.
            if (childCount > CardConfig.DEFAULT_SHOW_ITEM) { // 如果总数超过3条，最底下一条不做处理
                for (int i = 1; i < childCount - 1; i++) {
                    View view = recyclerView.getChildAt(i);
                    // A child that is n places before the last starts at scale 1 - 0.1n and sits n
                    // fourteenths of the card height lower; both values ease back as |ratio|
                    // grows. For example, with 3 children and a ratio of 0.5, child 0 goes from
                    // scale 0.8 to 0.85 and its offset from 2/14 to 1.5/14 of the height.
                    float newScale = 1 - CardConfig.DEFAULT_SCALE * (childCount - i - 1);
                    view.setScaleX(newScale + CardConfig.DEFAULT_SCALE * Math.abs(ratio));
                    view.setScaleY(newScale + CardConfig.DEFAULT_SCALE * Math.abs(ratio));
                    view.setTranslationY((float) itemView.getMeasuredHeight() / CardConfig.DEFAULT_TRANSLATE_Y * ((childCount - i - 1) - Math.abs(ratio)));
                }
            } else {
                for (int i = 0; i < childCount - 1; i++) {
                    View view = recyclerView.getChildAt(i);
                    float newScale = 1 - CardConfig.DEFAULT_SCALE * (childCount - i - 1);
                    view.setScaleX(newScale + CardConfig.DEFAULT_SCALE * Math.abs(ratio));
                    view.setScaleY(newScale + CardConfig.DEFAULT_SCALE * Math.abs(ratio));
                    view.setTranslationY((float) itemView.getMeasuredHeight() / CardConfig.DEFAULT_TRANSLATE_Y * ((childCount - i - 1) - Math.abs(ratio)));
                }
            }

            if (mListener != null) {
                // ratio is 0 only when dX is 0, and that case is reported as SWIPING_NONE; a
                // negative ratio is reported as left.
                if (ratio != 0) {
                    mListener.onSwiping(viewHolder, ratio, ratio < 0 ? CardConfig.SWIPING_LEFT : CardConfig.SWIPING_RIGHT);
                } else {
                    mListener.onSwiping(viewHolder, ratio, CardConfig.SWIPING_NONE);
                }
            }
        }
    }

    private float getThreshold(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // getSwipeThreshold defaults to 0.5 unless overridden, so the full tilt is reached at half
        // the list width.
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }

    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // After a swipe ends or is cancelled, the card's rotation is set back to 0 on top of the
        // default reset that ItemTouchHelper applies.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0);
    }
}
