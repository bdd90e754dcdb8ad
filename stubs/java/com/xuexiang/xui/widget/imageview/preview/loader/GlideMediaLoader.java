// Stand-in for XUI's GlideMediaLoader: the shared Glide request options.
package com.xuexiang.xui.widget.imageview.preview.loader;

import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideMediaLoader {
    /**
     * A light grey placeholder while loading and on error, with disk caching.
     */
    public static RequestOptions getRequestOptions() {
        return new RequestOptions()
                .placeholder(new ColorDrawable(0xFFEEEEEE))
                .error(new ColorDrawable(0xFFEEEEEE))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
