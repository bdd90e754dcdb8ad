/*
 * Builds a rounded, colored tag from R.layout.view_tag, which holds an icon-font view and a text
 * view, styled once from the TagView XML attributes in the constructor. Colors default to white
 * and the radius and icon margin default to 3 dp. The text can be made bold, and whichever child
 * gets no text or icon is hidden. The setters show a hidden child again when content arrives, so a
 * tag declared empty can be filled later from code.
 */
package com.peldatra.lianaishu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class TagView extends XUILinearLayout {
    IconFontTextView mTagIcon;
    TextView mTagText;

    public TagView(Context context) {
        super(context);
        initViews(context,null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs);
    }

    protected void initViews(Context context,AttributeSet attrs){
        inflate(getContext(),R.layout.view_tag,this);
        mTagIcon = findViewById(R.id.tag_icon);
        mTagText = findViewById(R.id.tag_text);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TagView);
        if (typedArray != null){
            // dp2px turns the 3 dp default into pixels for the screen density, e.g. 6 px at
            // density 2.0. The icon margin below uses the same default.
            int radius = typedArray.getDimensionPixelSize(R.styleable.TagView_tv_g_radius, DensityUtils.dp2px(context,3.0f));
            //Font
            int textSize = typedArray.getDimensionPixelSize(R.styleable.TagView_tv_k_text_size,0);
            // Text, icon and background all default to white, so with no attributes the tag shows
            // white content on a white fill.
            int textColor = typedArray.getColor(R.styleable.TagView_tv_j_text_color, Color.WHITE);
            int iconSize = typedArray.getDimensionPixelSize(R.styleable.TagView_tv_e_icon_size,0);
            int iconColor = typedArray.getColor(R.styleable.TagView_tv_d_icon_color, Color.WHITE);
            int margin = typedArray.getDimensionPixelSize(R.styleable.TagView_tv_h_icon_margin, DensityUtils.dp2px(context,3.0f));
            //Background
            int backgroundColor = typedArray.getColor(R.styleable.TagView_tv_a_bg_color, Color.WHITE);
            Drawable background = typedArray.getDrawable(R.styleable.TagView_tv_b_bg);
            //bold
            boolean bold = typedArray.getBoolean(R.styleable.TagView_tv_f_bold, false);
            String text = typedArray.getString(R.styleable.TagView_tv_i_text);
            String icon = typedArray.getString(R.styleable.TagView_tv_c_icon);
            //init Font
            mTagText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            mTagText.setTextColor(textColor);
            // Bold is done by swapping in a bold sans-serif typeface. When the flag is false, the
            // inflated typeface is kept.
            if (bold){
                Typeface typeface = Typeface.create("sans-serif",Typeface.BOLD);
                mTagText.setTypeface(typeface);
            }
            mTagIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,iconSize);
            mTagIcon.setTextColor(iconColor);

            // New WRAP_CONTENT params replace the icon's inflated ones, so only the end margin
            // read above is kept.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(margin);
            mTagIcon.setLayoutParams(layoutParams);
            // Empty or missing content sets the child to GONE, so it takes no room, and a GONE
            // icon's end margin adds no gap.
            if (text != null && !text.equals("")){
                setText(text);
            }else {
                mTagText.setVisibility(GONE);
            }
            if (icon != null && !icon.equals("")){
                mTagIcon.setText(icon);
            }else {
                mTagIcon.setVisibility(GONE);
            }
            //background color
            setRadiusAndShadow(radius,0,0.0f);
            setBackgroundColor(backgroundColor);
            // A tv_b_bg drawable is set after the color, so when present it takes the color's
            // place as the background.
            if (background != null){
                setBackground(background);
            }
            typedArray.recycle();
        }
    }

    /**
     * Showing the text view before filling it undoes the GONE from initViews when the tag was
     * declared without text.
     */
    public void setText(String text){
        mTagText.setVisibility(VISIBLE);
        mTagText.setText(text);
    }
    public void setTextColor(int color){
        mTagText.setTextColor(color);
    }
    /**
     * icon is a string resource id resolved by TextView.setText(int). The view is made visible
     * first for the same reason as in setText.
     */
    public void setIcon(int icon){
        mTagIcon.setVisibility(VISIBLE);
        mTagIcon.setText(icon);
    }
    public void setIconColor(int color){
        mTagIcon.setTextColor(color);
    }
}
