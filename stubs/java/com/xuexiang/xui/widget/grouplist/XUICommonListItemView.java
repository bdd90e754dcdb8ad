// Stand-in for XUI's XUICommonListItemView: a settings row (icon, title, detail text, accessory) built in code.
package com.xuexiang.xui.widget.grouplist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.xuexiang.xui.utils.DensityUtils;

public class XUICommonListItemView extends FrameLayout {
    /** Detail text below the title. */
    public static final int VERTICAL = 0;
    /** Detail text right of the title, aligned to the end. */
    public static final int HORIZONTAL = 1;

    public static final int ACCESSORY_TYPE_NONE = 0;
    public static final int ACCESSORY_TYPE_CHEVRON = 1;
    public static final int ACCESSORY_TYPE_SWITCH = 2;
    public static final int ACCESSORY_TYPE_CUSTOM = 3;

    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    final ImageView mImageView;
    private final LinearLayout mTextBox;
    private final TextView mTextView;
    private final TextView mDetailTextView;
    private final FrameLayout mAccessoryView;
    private CheckBox mSwitch;

    public XUICommonListItemView(Context context) {
        super(context);
        setBackground(new RippleDrawable(ColorStateList.valueOf(0x1F000000), new ColorDrawable(Color.WHITE), null));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), 0, dp(16), 0);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mImageView = new ImageView(context);
        mImageView.setAdjustViewBounds(true);
        mImageView.setVisibility(GONE);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(WRAP, WRAP);
        imageParams.setMarginEnd(dp(12));
        row.addView(mImageView, imageParams);

        mTextBox = new LinearLayout(context);
        row.addView(mTextBox, new LinearLayout.LayoutParams(0, WRAP, 1));
        mTextView = new TextView(context);
        mTextView.setTextSize(15);
        mTextView.setTextColor(0xFF333333);
        mTextBox.addView(mTextView);
        mDetailTextView = new TextView(context);
        mDetailTextView.setTextSize(13);
        mDetailTextView.setTextColor(0xFF999999);
        mDetailTextView.setVisibility(GONE);
        mTextBox.addView(mDetailTextView);

        mAccessoryView = new FrameLayout(context);
        mAccessoryView.setVisibility(GONE);
        LinearLayout.LayoutParams accessoryParams = new LinearLayout.LayoutParams(WRAP, WRAP);
        accessoryParams.setMarginStart(dp(8));
        row.addView(mAccessoryView, accessoryParams);
        setOrientation(HORIZONTAL);
    }

    /**
     * setImageDrawable and setText are package-private in this stub, while XUI makes both public,
     * so code outside this package can set the icon and title only through
     * XUIGroupListView.createItemView.
     */
    void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setDetailText(CharSequence text) {
        mDetailTextView.setText(text);
        mDetailTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getDetailText() {
        return mDetailTextView.getText().toString();
    }

    /**
     * HORIZONTAL puts the detail text right of the title, VERTICAL below it.
     */
    public void setOrientation(int orientation) {
        boolean horizontal = orientation == HORIZONTAL;
        mTextBox.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mTextBox.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(horizontal ? 0 : WRAP, WRAP, horizontal ? 1 : 0);
        if (horizontal) {
            params.setMarginStart(dp(12));
        } else {
            params.topMargin = dp(4);
        }
        mDetailTextView.setGravity(horizontal ? Gravity.END : Gravity.START);
        mDetailTextView.setLayoutParams(params);
    }

    public void setAccessoryType(int type) {
        mAccessoryView.removeAllViews();
        if (type == ACCESSORY_TYPE_CHEVRON) {
            TextView chevron = new TextView(getContext());
            chevron.setText("\u203A");
            chevron.setTextSize(24);
            chevron.setTextColor(0xFFBBBBBB);
            mAccessoryView.addView(chevron);
        } else if (type == ACCESSORY_TYPE_SWITCH) {
            if (mSwitch == null) {
                mSwitch = new AppCompatCheckBox(getContext());
            }
            mAccessoryView.addView(mSwitch);
        }
        mAccessoryView.setVisibility(type == ACCESSORY_TYPE_NONE ? GONE : VISIBLE);
    }

    /**
     * The check box shown for ACCESSORY_TYPE_SWITCH (null before that type is set).
     */
    public CheckBox getSwitch() {
        return mSwitch;
    }

    /**
     * Adds a view to the accessory area (used with ACCESSORY_TYPE_CUSTOM).
     */
    public void addAccessoryCustomView(View view) {
        // The view is added whatever the accessory type is, and the area stays hidden unless a
        // type other than ACCESSORY_TYPE_NONE was set; XUI adds the view only when the type is
        // ACCESSORY_TYPE_CUSTOM.
        mAccessoryView.addView(view);
    }

    private int dp(float value) {
        return DensityUtils.dp2px(getContext(), value);
    }
}
