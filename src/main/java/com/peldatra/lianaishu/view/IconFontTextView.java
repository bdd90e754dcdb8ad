/*
 * Text view whose text is drawn with the iconfont.ttf typeface from the app assets, so glyph
 * strings set as text appear as icons. Every constructor calls init, so each instance loads the
 * font from assets again.
 */
package com.peldatra.lianaishu.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class IconFontTextView extends AppCompatTextView {
    public IconFontTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public IconFontTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconFontTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
        setTypeface(fontFace);
    }
}
