/*
 * Carries one image's URL and optional bounds for XUI's preview, and writes both to a Parcel so
 * the info can travel between components.
 */
package com.peldatra.lianaishu.view;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

/**
 * One image for the XUI preview: its URL and the on-screen rectangle the preview opens from.
 */
public class ImageViewInfo implements IPreviewInfo {
    private final String mUrl;
    /**
     * Not final: the one-argument constructor leaves it null until setBounds is called.
     */
    private Rect mBounds;

    public ImageViewInfo(String url) {
        mUrl = url;
    }

    public ImageViewInfo(String url, Rect bounds) {
        mUrl = url;
        mBounds = bounds;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    @Override
    public String getVideoUrl() {
        // Image only, so no video URL is ever given.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeParcelable(mBounds, flags);
    }

    public static final Parcelable.Creator<ImageViewInfo> CREATOR = new Parcelable.Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel in) {
            // Reads in the order writeToParcel wrote, URL first and then the Rect; changing one
            // side without the other breaks unparcelling.
            return new ImageViewInfo(in.readString(), in.readParcelable(Rect.class.getClassLoader()));
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };
}
