/*
 * Inflates R.layout.tag into this linear layout, binds its icon-font view and text view, then
 * styles both once from the Tag XML attributes during construction. Each constructor calls
 * initViews after the superclass constructor, so both child fields are set before any setter can
 * run. The public setters later change only the text, the icon and their colors, never sizes or
 * margins.
 */
package com.peldatra.lianaishu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class Tag extends XUILinearLayout {
    IconFontTextView mTagIcon;
    TextView mTagText;

    public Tag(Context context) {
        super(context);
        initViews(context,null);
    }

    public Tag(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }

    public Tag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs);
    }

    protected void initViews(Context context,AttributeSet attrs){
        inflate(getContext(),R.layout.tag,this);
        mTagIcon = findViewById(R.id.tagIcon);
        mTagText = findViewById(R.id.tagText);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.Tag);
        if (typedArray != null){
            // Missing size and color attributes fall back to 0, and the values are applied anyway,
            // so an unset text size becomes 0 px.
            int textSize = typedArray.getDimensionPixelSize(R.styleable.Tag_tg_g_text_size,0);
            int textColor = typedArray.getColor(R.styleable.Tag_tg_f_text_color,0);
            int iconSize = typedArray.getDimensionPixelSize(R.styleable.Tag_tg_c_icon_size,0);
            int iconColor = typedArray.getColor(R.styleable.Tag_tg_b_icon_color,0);
            int margin = typedArray.getDimensionPixelSize(R.styleable.Tag_tg_d_icon_margin,0);
            String text = typedArray.getString(R.styleable.Tag_tg_e_text);
            String icon = typedArray.getString(R.styleable.Tag_tg_a_icon);

            mTagText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            mTagText.setTextColor(textColor);
            mTagIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,iconSize);
            mTagIcon.setTextColor(iconColor);

            // A fresh WRAP_CONTENT params object replaces the icon's inflated params, so margins
            // or gravity from the layout file are dropped and only the end margin read above
            // remains.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(margin);
            mTagIcon.setLayoutParams(layoutParams);
            // An empty or absent text or icon string leaves that inflated view's content
            // unchanged.
            if (text != null && !text.equals("")){
                setText(text);
            }
            if (icon != null && !icon.equals("")){
                mTagIcon.setText(icon);
            }
            // recycle hands the array back to the framework, so it must not be read after this.
            typedArray.recycle();
        }
    }

    public void setText(String text){
        mTagText.setText(text);
    }
    public void setTextColor(int color){
        mTagText.setTextColor(color);
    }
    /**
     * icon must be a string resource id, because TextView.setText(int) looks the value up as a
     * resource.
     */
    public void setIcon(int icon){
        mTagIcon.setText(icon);
    }
    public void setIconColor(int color){
        mTagIcon.setTextColor(color);
    }
}
