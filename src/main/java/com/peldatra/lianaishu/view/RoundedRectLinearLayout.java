/*
 * Clips its own and its children's drawing to a capsule by building an outline from the current
 * size.
 */
package com.peldatra.lianaishu.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * A LinearLayout clipped to a rounded rectangle whose corner radius is half its shorter side.
 */
public class RoundedRectLinearLayout extends LinearLayout {

    public RoundedRectLinearLayout(Context context) {
        this(context, null);
    }

    public RoundedRectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is half the shorter side, e.g. 200 by 60 gives 30, which makes fully
                // round ends.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        Math.min(view.getWidth(), view.getHeight()) / 2f);
            }
        });
        // An outline alone only shapes shadows; clipping must be switched on for the content to be
        // cut.
        setClipToOutline(true);
    }
}
