/*
 * Publish button with two rings behind it that grow and fade in a loop, offset by 550 ms. The
 * first ring's animation starts during construction, and the second is started by a delayed post
 * on mHandler. A click asks the server to prepare a publish and opens ReleaseDynamicActivity only
 * on success. onDetachedFromWindow drops the pending post and cancels both animation sets.
 */
package com.peldatra.lianaishu.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.ReleaseDynamicActivity;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.TreeMap;

public class PublishDynamicButtonView extends LinearLayout {
    /**
     * The two ring views animated behind the button.
     */
    View mBorder1;
    View mBorder2;
    /**
     * The delayed start of the second ring and the rings' animations, all stopped when the view
     * leaves its window as its screen closes.
     */
    Handler mHandler = new Handler();
    /**
     * mRing1 is set during construction; mRing2 stays null until the delayed post runs, which
     * never happens if the view detaches first.
     */
    AnimatorSet mRing1;
    AnimatorSet mRing2;

    public PublishDynamicButtonView(Context context) {
        super(context);
        initViews(context, null);
    }

    public PublishDynamicButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public PublishDynamicButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    protected void initViews(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.view_publish_dynamic_button, this);

        mBorder1 = findViewById(R.id.border1);
        mBorder2 = findViewById(R.id.border2);

        {
            AnimatorSet animatorSet = new AnimatorSet();
            mRing1 = animatorSet;
            // Scale runs from 0.6 to 1 and then to 0.99 while alpha falls from 1 to 0, so each
            // 3000 ms cycle grows the ring and fades it out.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBorder1, "scaleX", 0.6f, 1f, 0.99f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBorder1, "scaleY", 0.6f, 1f, 0.99f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(mBorder1, "alpha", 1f, 0f);

            // Repeat is set on each animator, since AnimatorSet has no repeat count of its own.
            animator1.setRepeatCount(ValueAnimator.INFINITE);
            animator2.setRepeatCount(ValueAnimator.INFINITE);
            animator3.setRepeatCount(ValueAnimator.INFINITE
            );

            // The set's duration replaces each child's, so all three last 3000 ms per cycle.
            animatorSet.setDuration(3000);
            // with() starts all three together.
            animatorSet.play(animator1).with(animator2).with(animator3);

            // The first ring is made visible before its animation begins; the second only after
            // its delayed start.
            mBorder1.setVisibility(VISIBLE);
            animatorSet.start();
        }

        // The Handler was created on the constructing thread, so this runnable runs there 550 ms
        // later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();
                mRing2 = animatorSet;
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBorder2, "scaleX", 0.6f, 1f, 0.99f);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBorder2, "scaleY", 0.6f, 1f, 0.99f);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(mBorder2, "alpha", 1f, 0f);

                animator1.setRepeatCount(ValueAnimator.INFINITE);
                animator2.setRepeatCount(ValueAnimator.INFINITE);
                animator3.setRepeatCount(ValueAnimator.INFINITE);

                animatorSet.setDuration(3000);
                animatorSet.play(animator1).with(animator2).with(animator3);
                animatorSet.start();
                mBorder2.setVisibility(VISIBLE);
            }
        }, 550);

        findViewById(R.id.button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server is asked to prepare the publish step first. The release screen opens
                // only on success, and an error is shown as a toast.
                new HttpUtils().post(getContext(), "Dynamic/preparePublish", new TreeMap<String, Object>(), new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {
                        ActivityUtils.startActivity(ReleaseDynamicActivity.class);
                    }

                    @Override
                    public void onError(String error) {
                        XToastUtils.toast(error);
                    }
                });
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing null removes every pending callback, so detaching within 550 ms stops the second
        // ring from ever starting.
        mHandler.removeCallbacksAndMessages(null);
        mRing1.cancel();
        // The null check covers the case where the delayed post never ran.
        if (mRing2 != null) {
            mRing2.cancel();
        }
        super.onDetachedFromWindow();
    }
}
