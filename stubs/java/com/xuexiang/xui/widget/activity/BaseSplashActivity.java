// Stand-in for XUI's BaseSplashActivity: runs onCreateActivity, then onSplashFinished after the splash time.
package com.xuexiang.xui.widget.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashActivity extends AppCompatActivity {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinish = this::onSplashFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateActivity();
    }

    protected abstract void onCreateActivity();

    protected abstract void onSplashFinished();

    protected abstract long getSplashDurationMillis();

    /**
     * The splash is the window background of the activity's theme; it stays for
     * getSplashDurationMillis() and then onSplashFinished() runs on the main thread.
     * The animation flag is accepted for the call; no entrance animation is played.
     */
    protected void startSplash(boolean isNeedAnimation) {
        mHandler.removeCallbacks(mFinish);
        mHandler.postDelayed(mFinish, getSplashDurationMillis());
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mFinish);
        super.onDestroy();
    }
}
