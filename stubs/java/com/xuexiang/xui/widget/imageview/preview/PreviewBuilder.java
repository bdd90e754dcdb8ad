// Stand-in for XUI's PreviewBuilder: starts the full-screen image preview (PreviewActivity).
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

import java.util.ArrayList;
import java.util.List;

public final class PreviewBuilder {
    /** Page indicator style; a row of dots. */
    public enum IndicatorType { Dot }

    private final Activity mActivity;
    private final Intent mIntent;

    private PreviewBuilder(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, PreviewActivity.class);
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public <T extends IPreviewInfo> PreviewBuilder setImg(T image) {
        ArrayList<IPreviewInfo> images = new ArrayList<>();
        images.add(image);
        mIntent.putParcelableArrayListExtra(PreviewActivity.KEY_IMAGES, images);
        return this;
    }

    public <T extends IPreviewInfo> PreviewBuilder setImgs(List<T> images) {
        mIntent.putParcelableArrayListExtra(PreviewActivity.KEY_IMAGES, new ArrayList<IPreviewInfo>(images));
        return this;
    }

    public PreviewBuilder setCurrentIndex(int index) {
        mIntent.putExtra(PreviewActivity.KEY_INDEX, index);
        return this;
    }

    /**
     * Color resource of the loading spinner shown until an image arrives.
     */
    public PreviewBuilder setProgressColor(int colorResId) {
        mIntent.putExtra(PreviewActivity.KEY_PROGRESS_COLOR, ContextCompat.getColor(mActivity, colorResId));
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        // The type is ignored here, and PreviewActivity shows its dot row whenever there is more
        // than one image; XUI passes the chosen indicator type on to its preview screen.
        return this;
    }

    public void start() {
        mActivity.startActivity(mIntent);
    }
}
