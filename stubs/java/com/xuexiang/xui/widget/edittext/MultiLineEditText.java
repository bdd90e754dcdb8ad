// Stand-in for XUI's MultiLineEditText: a multi-line input with a "count/240" counter; android:hint is honoured.
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class MultiLineEditText extends LinearLayout {
    private static final int MAX_COUNT = 240;
    private final EditText mEditText;
    private final TextView mCountText;

    public MultiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEditText = new AppCompatEditText(context);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        mEditText.setMinLines(4);
        mEditText.setTextSize(15);
        mEditText.setBackground(null);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        // Only android:hint is read from the layout in this stub; XUI's own styled attributes for
        // this view are ignored, so the 240 limit and the counter cannot be changed from XML.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mEditText.setHint(a.getText(0));
        a.recycle();
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCountText = new TextView(context);
        mCountText.setTextSize(12);
        mCountText.setTextColor(0xFF999999);
        mCountText.setGravity(Gravity.END);
        addView(mCountText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCountText.setText(s.length() + "/" + MAX_COUNT);
            }
        });
        mCountText.setText("0/" + MAX_COUNT);
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getContentText());
    }

    public String getContentText() {
        return mEditText.getText().toString();
    }

    public void setContentText(String content) {
        mEditText.setText(content);
        mEditText.setSelection(mEditText.getText().length());
    }
}
