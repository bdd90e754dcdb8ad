/*
 * Builds its icon and text children in code and stays hidden until setUserDataInfo decides, from
 * the user's two auth flags, what to show.
 */
package com.peldatra.lianaishu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.UserData;

/**
 * A user's auth label: an icon and a word, by the same rule as Dynamic's auth icon. Both auths:
 * auth_icon in auth_2; one: the real-name or real-person icon in auth_1; none: hidden.
 */
public class AuthLabelView extends LinearLayout {
    private final IconFontTextView mIcon;
    private final TextView mText;

    public AuthLabelView(Context context) {
        this(context, null);
    }

    public AuthLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mIcon = new IconFontTextView(context);
        // Sizes are in sp, so they follow the user's font scale.
        mIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // A 2 dp gap between icon and text.
        mText.setPadding((int) (2 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(mIcon);
        addView(mText);
        // Hidden by default, so an unset label takes no space.
        setVisibility(GONE);
    }

    public void setUserDataInfo(UserData user) {
        // user must be non-null; the two flags together decide icon, colour and word.
        boolean name = user.getIs_real_name_auth(), person = user.getIs_avatar_self_auth();
        if (!name && !person) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int color = ContextCompat.getColor(getContext(), name && person ? R.color.auth_2 : R.color.auth_1);
        mIcon.setText(name && person ? R.string.auth_icon : name ? R.string.real_name_auth_icon : R.string.real_person_auth_icon);
        mIcon.setTextColor(color);
        // Only real-name alone reads "已实名"; real-person alone and both read "已认证", and those two
        // differ only by icon and colour.
        mText.setText(name && !person ? "已实名" : "已认证");
        mText.setTextColor(color);
    }
}
