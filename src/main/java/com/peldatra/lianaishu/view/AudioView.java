/*
 * Draws 32 level values as hollow bars and/or a polyline, mirrored around the horizontal centre
 * line. setWaveData folds byte data of any length into mLevels and invalidates. onDraw draws the
 * up style above the line and the down style below it from the same levels. setStyle and reset
 * change only what the next draw shows.
 */
package com.peldatra.lianaishu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peldatra.lianaishu.R;

/**
 * Level display of the recorder's FFT data: the upper half and the lower half of the view each
 * show hollow bars, a wave line, both or nothing (setStyle). reset() clears it.
 */
public class AudioView extends View {

    public enum ShowStyle {
        STYLE_HOLLOW_LUMP, STYLE_WAVE, STYLE_NOTHING, STYLE_ALL;

        /** The style named name, STYLE_NOTHING for an unknown name. */
        public static ShowStyle getStyle(String name) {
            // A null or unknown name matches nothing and yields STYLE_NOTHING rather than throwing
            // as valueOf would.
            for (ShowStyle style : values()) {
                if (style.name().equals(name)) return style;
            }
            return STYLE_NOTHING;
        }
    }

    private static final int LUMPS = 32;
    private final float[] mLevels = new float[LUMPS]; // 0..1
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private ShowStyle mUp = ShowStyle.STYLE_HOLLOW_LUMP, mDown = ShowStyle.STYLE_WAVE;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, which also serves as the minimum bar height and as the margin at top and
        // bottom.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setStyle(ShowStyle up, ShowStyle down) {
        mUp = up;
        mDown = down;
        invalidate();
    }

    /** Takes FFT magnitudes (bytes read as -128..127, size taken as level) and redraws. */
    public void setWaveData(byte[] data) {
        if (data == null || data.length == 0) return;
        // Bytes per lump, at least one; e.g. 1024 bytes gives 32 each, while 20 bytes gives 1
        // each, so lumps 20 to 31 read nothing and stay at 0.
        int per = Math.max(1, data.length / LUMPS);
        for (int i = 0; i < LUMPS; i++) {
            int max = 0;
            for (int j = i * per; j < Math.min(data.length, (i + 1) * per); j++) {
                // Cast to int before abs so -128 becomes 128 and maps to level 1.0; each lump
                // keeps its largest magnitude.
                max = Math.max(max, Math.abs((int) data[j]));
            }
            mLevels[i] = Math.min(1f, max / 128f);
        }
        invalidate();
    }

    public void reset() {
        java.util.Arrays.fill(mLevels, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHalf(canvas, mUp, -1);
        drawHalf(canvas, mDown, 1);
    }

    /** Draws one half: dir -1 upwards from the middle line, 1 downwards. */
    private void drawHalf(Canvas canvas, ShowStyle style, int dir) {
        // half is the longest bar, the half-height less one stroke width, so a full-level bar
        // stops short of the edge.
        float mid = getHeight() / 2f, step = getWidth() / (float) LUMPS, half = mid - mPaint.getStrokeWidth();
        if (style == ShowStyle.STYLE_HOLLOW_LUMP || style == ShowStyle.STYLE_ALL) {
            for (int i = 0; i < LUMPS; i++) {
                // Bars never drop below one stroke width, so silence still shows a row of short
                // bars.
                float h = Math.max(mPaint.getStrokeWidth(), mLevels[i] * half);
                // Each bar is centred in its slot and half as wide; e.g. with step 20 it spans 5
                // to 15 from the slot start.
                float x = i * step + step / 4;
                canvas.drawRect(x, dir < 0 ? mid - h : mid, x + step / 2, dir < 0 ? mid : mid + h, mPaint);
            }
        }
        if (style == ShowStyle.STYLE_WAVE || style == ShowStyle.STYLE_ALL) {
            mPath.reset();
            for (int i = 0; i < LUMPS; i++) {
                float x = i * step + step / 2, y = mid + dir * mLevels[i] * half;
                if (i == 0) mPath.moveTo(x, y);
                else mPath.lineTo(x, y);
            }
            canvas.drawPath(mPath, mPaint);
        }
    }
}
