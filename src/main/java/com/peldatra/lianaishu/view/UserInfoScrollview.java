/*
 * Ties a TitleBar's look to this scroll view's vertical offset. As content scrolls through the
 * move view's height, the bar goes from a clear background with white icons to opaque white with
 * black icons, its center fades in, and the status bar mode flips halfway. setActivity,
 * setTitleBar and setMoveView must all be called before the first scroll event, since
 * onScrollChanged uses them without checks.
 */
package com.peldatra.lianaishu.view;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.xuexiang.xui.utils.StatusBarUtils;

public class UserInfoScrollview extends NestedScrollView {
    Activity mActivity;
    View mMoveView;
    TitleBar mTitleBar;

    public UserInfoScrollview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserInfoScrollview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoScrollview(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // distance is the span over which the bar changes: the move view's height less the bar's
        // height and the status bar's, e.g. 600 - 150 - 50 = 400 px.
        int distance = mMoveView.getMeasuredHeight() - mTitleBar.getMeasuredHeight() - StatusBarUtils.getStatusBarHeight(getContext());//滑动距离

        // t is the vertical scroll offset, and the ratio is clamped to 0..1. With distance 400, a
        // scroll of 200 gives 0.5, and anything past 400 stays 1.
        float proportion = (t) / (float)distance;//计算比例
        if(proportion >= 1 ){
            proportion = 1;
        }else if (proportion <= 0) {
            proportion = 0;
        }

        //颜色
        ArgbEvaluator evaluator=new ArgbEvaluator();
        int startColor = 0xffffffff;
        int endColor = 0xff000000;
        int progressColor= (int) evaluator.evaluate(proportion, startColor, endColor);
        // A start value of 0 is fully transparent, so the bar background goes from clear to opaque
        // white.
        int bgStartColor = 0;
        int bgEndColor = 0xffffffff;
        int bgProgressColor= (int) evaluator.evaluate(proportion, bgStartColor, bgEndColor);

        mTitleBar.setLeftIconColor(progressColor);
        mTitleBar.setRightIconColor(progressColor);
        mTitleBar.setBackgroundColor(bgProgressColor);
        mTitleBar.setCenterAlpha(proportion);
        // The status bar mode switches at 0.5, where the background is halfway to white.
        if (proportion < 0.5){
            StatusBarUtils.setStatusBarDarkMode(mActivity);
        }else {
            StatusBarUtils.setStatusBarLightMode(mActivity);
        }
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setTitleBar(TitleBar mTitleBar) {
        this.mTitleBar = mTitleBar;
    }

    public void setMoveView(View moveView) {
        this.mMoveView = moveView;
    }

}
