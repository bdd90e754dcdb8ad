package com.peldatra.lianaishu.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动监听
 */
public interface OnSwipeListener<T> {

    /**
     * 滑动结束
     *
     * @param holder   飞走的ViewHolder
     * @param t        飞走的Item
     * @param direction 方向
     */
    void onSwiped(RecyclerView.ViewHolder holder, T t, int direction);

    /**
     * 动画结束
     */
    void onSwipedClear();

    /**
     * 滑动中
     *
     * @param holder   飞走的ViewHolder
     * @param ratio    飞走的比例
     * @param direction 方向
     */
    void onSwiping(RecyclerView.ViewHolder holder, float ratio, int direction);

}
