// Stand-in for XUI's StatefulLayout: swaps its single content child for a state page (image, message, button).
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class StatefulLayout extends FrameLayout {
    private View mContent;
    private LinearLayout mStateView;
    private ImageView mImage;
    private TextView mMessage;
    private Button mButton;

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 1) {
            throw new IllegalStateException("StatefulLayout must have one child!");
        }
        mContent = getChildAt(0);
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void showContent() {
        if (mStateView != null) {
            mStateView.setVisibility(GONE);
        }
        mContent.setVisibility(VISIBLE);
    }

    public void showCustom(CustomStateOptions options) {
        if (mStateView == null) {
            Context context = getContext();
            mStateView = new LinearLayout(context);
            mStateView.setOrientation(LinearLayout.VERTICAL);
            mStateView.setGravity(Gravity.CENTER);
            mImage = new ImageView(context);
            mStateView.addView(mImage, wrap());
            mMessage = new TextView(context);
            mMessage.setTextSize(14);
            mMessage.setTextColor(0xFF999999);
            mMessage.setPadding(0, DensityUtils.dp2px(context, 12), 0, DensityUtils.dp2px(context, 12));
            mStateView.addView(mMessage, wrap());
            mButton = new Button(context);
            mStateView.addView(mButton, wrap());
            addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mImage.setImageResource(options.image);
        mImage.setVisibility(options.image == 0 ? GONE : VISIBLE);
        mMessage.setText(options.message);
        mButton.setText(options.buttonText);
        mButton.setOnClickListener(options.buttonClickListener);
        mButton.setVisibility(options.buttonText == null ? GONE : VISIBLE);
        mContent.setVisibility(GONE);
        mStateView.setVisibility(VISIBLE);
    }
}
