// Stand-in for XUI's GuideCaseView: shows a guide picture over the whole activity until it is tapped.
package com.xuexiang.xui.widget.guidview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows only a picture on a dimmed backdrop until tapped; unlike XUI's GuideCaseView, this stub
 * highlights no focused target view.
 */
public class GuideCaseView extends FrameLayout {
    private final Activity mActivity;

    private GuideCaseView(Activity activity, int pictureResId) {
        super(activity);
        mActivity = activity;
        setBackgroundColor(0xB3000000);
        ImageView picture = new ImageView(activity);
        picture.setImageResource(pictureResId);
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
    }

    public void show() {
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static class Builder {
        private final Activity mActivity;
        private int mPicture;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder picture(int pictureResId) {
            mPicture = pictureResId;
            return this;
        }

        public GuideCaseView build() {
            return new GuideCaseView(mActivity, mPicture);
        }
    }
}
