/*
 * TagView subclass with no added behavior; its constructors only pass their arguments on to
 * TagView.
 */
package com.peldatra.lianaishu.view;

import android.content.Context;
import android.util.AttributeSet;

public class OnlineView extends TagView {
    public OnlineView(Context context) {
        super(context);
    }

    public OnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
