// Stand-in for XUI's RadiusImageView: an ImageView clipped to rounded corners or a circle.
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Clips the image only; unlike XUI's RadiusImageView, this stub draws no border and reads no
 * border attributes.
 */
public class RadiusImageView extends AppCompatImageView {
    private final Path mClip = new Path();
    private int mCornerRadius;
    private boolean mIsCircle;

    public RadiusImageView(Context context) {
        super(context);
    }

    /**
     * From XML, the app attributes riv_is_circle (boolean) and riv_corner_radius (dimension) are
     * read when the app declares them in its attrs.xml.
     */
    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = attr(context, attrs, "riv_is_circle");
        if (a != null) {
            mIsCircle = a.getBoolean(0, false);
            a.recycle();
        }
        a = attr(context, attrs, "riv_corner_radius");
        if (a != null) {
            mCornerRadius = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
    }

    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float radius = mIsCircle ? Math.min(w, h) / 2 : mCornerRadius;
        if (radius > 0) {
            mClip.reset();
            mClip.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CW);
            canvas.clipPath(mClip);
        }
        super.onDraw(canvas);
    }
}
