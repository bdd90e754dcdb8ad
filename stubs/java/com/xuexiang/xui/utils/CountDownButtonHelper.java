// Stand-in for XUI's CountDownButtonHelper: disables a button and counts "Ns" down on it.
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {
    private final TextView mButton;
    private final int mCountDownSeconds;
    private CountDownTimer mTimer;
    private CharSequence mOriginalText;

    public CountDownButtonHelper(TextView button, int countDownSeconds) {
        mButton = button;
        mCountDownSeconds = countDownSeconds;
    }

    public void start() {
        cancel();
        mOriginalText = mButton.getText();
        mButton.setEnabled(false);
        mTimer = new CountDownTimer(mCountDownSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButton.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                CountDownButtonHelper.this.cancel();
            }
        }.start();
    }

    /**
     * Stops the count and gives the button back its text and enabled state.
     */
    public void cancel() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
        mButton.setEnabled(true);
        mButton.setText(mOriginalText);
    }
}
