// Stand-in for XUI's MaterialProgressBar: a determinate progress ring (android:progressTint sets its color).
package com.xuexiang.xui.widget.progress.materialprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.xuexiang.xui.utils.DensityUtils;

public class MaterialProgressBar extends ProgressBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    /**
     * The horizontal style makes the bar determinate; the ring is drawn instead of its drawable.
     */
    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // This stub is always determinate, whatever the layout sets, unlike the library's
        // MaterialProgressBar, which follows android:indeterminate and its own style attributes.
        setIndeterminate(false);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DensityUtils.dp2px(context, 3));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        mArc.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        mPaint.setColor(getProgressTintList() != null ? getProgressTintList().getDefaultColor() : 0xFF299EE3);
        canvas.drawArc(mArc, -90, 360f * getProgress() / Math.max(1, getMax()), false, mPaint);
    }
}
