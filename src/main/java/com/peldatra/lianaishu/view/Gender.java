/*
 * Badge built on TagView that shows a user's age as its text and the gender as an icon with a
 * background color.
 */
package com.peldatra.lianaishu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peldatra.lianaishu.R;

public class Gender extends TagView {
    public Gender(Context context) {
        super(context);
    }

    public Gender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gender(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        super.initViews(context, attrs);

    }

    public void setAge(int age) {
        // Converted to a string so setText does not treat the age as a resource id.
        setText(Integer.toString(age));
    }

    public void setGender(int gender) {
        // Only 1 gives the male icon and gender_1; any other value gives the female icon and
        // gender_2.
        if (gender == 1) {
            setIcon(R.string.male_icon);
            setBackgroundResource(R.color.gender_1);
        } else {
            setIcon(R.string.female_icon);
            setBackgroundResource(R.color.gender_2);
        }
    }
}
