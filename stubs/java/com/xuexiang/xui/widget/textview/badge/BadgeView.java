// Stand-in for XUI's BadgeView: a red count bubble drawn in the target view's overlay, at its top-right corner.
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * XUI's BadgeView is a View, and bindTarget wraps it together with the target in a container. This
 * stub is a Drawable added to the target's overlay instead, placed from the target's top-right
 * corner.
 */
public class BadgeView extends Drawable implements Badge {
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;
    private float mPadding, mOffsetX, mOffsetY, mStrokeWidth;
    private int mStrokeColor;
    private boolean mShowShadow = true;

    public BadgeView(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        mPadding = 5 * mDensity;
        mOffsetX = mOffsetY = 1 * mDensity;
    }

    public Badge bindTarget(View target) {
        target.getOverlay().add(this);
        // A layout without background is otherwise drawn without its overlay in software drawing.
        target.setWillNotDraw(false);
        setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> setBounds(0, 0, r - l, b - t));
        return this;
    }

    private float px(float value, boolean isDpValue) {
        return isDpValue ? value * mDensity : value;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mText = badgeNumber <= 0 ? null : badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = px(padding, isDpValue);
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = px(offsetX, isDpValue);
        mOffsetY = px(offsetY, isDpValue);
        invalidateSelf();
        return this;
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        mStrokeColor = color;
        mStrokeWidth = px(width, isDpValue);
        invalidateSelf();
        return this;
    }

    /**
     * The animate argument is ignored here, so the badge just disappears; XUI's BadgeView animates
     * the badge away when animate is true.
     */
    @Override
    public void hide(boolean animate) {
        mText = null;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float height = fm.descent - fm.ascent + mPadding * 2;
        float width = Math.max(height, mTextPaint.measureText(mText) + mPadding * 2);
        Rect bounds = getBounds();
        float right = bounds.right - mOffsetX, top = bounds.top + mOffsetY;
        RectF badge = new RectF(right - width, top, right, top + height);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFE84E40);
        if (mShowShadow) {
            mPaint.setShadowLayer(mDensity, 0, mDensity, 0x55000000);
        } else {
            mPaint.clearShadowLayer();
        }
        canvas.drawRoundRect(badge, height / 2, height / 2, mPaint);
        if (mStrokeWidth > 0) {
            mPaint.clearShadowLayer();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setColor(mStrokeColor);
            canvas.drawRoundRect(badge, height / 2, height / 2, mPaint);
        }
        canvas.drawText(mText, badge.centerX(), badge.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
