// Stand-in for XUI's XRangeSlider: a two-thumb slider over 18..100, drawn in onDraw and dragged by touch.
package com.xuexiang.xui.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xuexiang.xui.utils.DensityUtils;

public class XRangeSlider extends View {
    public interface OnRangeSliderListener {
        void onMaxChanged(XRangeSlider slider, int maxValue);

        void onMinChanged(XRangeSlider slider, int minValue);
    }

    private static final int COLOR = 0xFF299EE3;
    /**
     * The bounds are fixed and XML attributes are ignored in this stub, unlike XUI's XRangeSlider,
     * which reads its minimum and maximum from its attributes.
     */
    private final int mMin = 18;
    private final int mMax = 100;
    private int mSelectedMin = mMin;
    private int mSelectedMax = mMax;
    private OnRangeSliderListener mListener;
    /** 0 none, 1 the min thumb, 2 the max thumb. */
    private int mDragging;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mLineWidth;

    public XRangeSlider(Context context) {
        this(context, null);
    }

    public XRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = DensityUtils.dp2px(context, 11);
        mLineWidth = DensityUtils.dp2px(context, 3);
        mPaint.setTextSize(DensityUtils.dp2px(context, 13));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStartingMinMax(int min, int max) {
        mSelectedMin = clamp(Math.min(min, max));
        mSelectedMax = clamp(Math.max(min, max));
        invalidate();
    }

    public void setOnRangeSliderListener(OnRangeSliderListener listener) {
        mListener = listener;
    }

    public int getSelectedMin() {
        return mSelectedMin;
    }

    public int getSelectedMax() {
        return mSelectedMax;
    }

    private int clamp(int value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    private float left() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float xOf(int value) {
        return left() + (right() - left()) * (value - mMin) / (mMax - mMin);
    }

    private int valueAt(float x) {
        float width = Math.max(1f, right() - left());
        return clamp(Math.round(mMin + (x - left()) / width * (mMax - mMin)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mThumbRadius * 2 + mPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - mThumbRadius - 2;
        float minX = xOf(mSelectedMin), maxX = xOf(mSelectedMax);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(left(), cy, right(), cy, mPaint);
        mPaint.setColor(COLOR);
        canvas.drawLine(minX, cy, maxX, cy, mPaint);
        for (float x : new float[]{minX, maxX}) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, cy, mThumbRadius, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mLineWidth / 1.5f);
            mPaint.setColor(COLOR);
            canvas.drawCircle(x, cy, mThumbRadius, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF333333);
        float textY = cy - mThumbRadius - mPaint.getTextSize() / 2;
        canvas.drawText(String.valueOf(mSelectedMin), minX, textY, mPaint);
        canvas.drawText(String.valueOf(mSelectedMax), maxX, textY, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - xOf(mSelectedMin)), toMax = Math.abs(x - xOf(mSelectedMax));
                mDragging = toMin < toMax || (toMin == toMax && x < xOf(mSelectedMin)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        int value = valueAt(x);
        if (mDragging == 1) {
            value = Math.min(value, mSelectedMax);
            if (value != mSelectedMin) {
                mSelectedMin = value;
                invalidate();
                if (mListener != null) {
                    mListener.onMinChanged(this, value);
                }
            }
        } else if (mDragging == 2) {
            value = Math.max(value, mSelectedMin);
            if (value != mSelectedMax) {
                mSelectedMax = value;
                invalidate();
                if (mListener != null) {
                    mListener.onMaxChanged(this, value);
                }
            }
        }
    }
}
