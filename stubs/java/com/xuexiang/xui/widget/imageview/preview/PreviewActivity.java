// Stand-in for XUI's image preview screen: swipeable full-screen images (Glide) with dots; a tap closes it.
package com.xuexiang.xui.widget.imageview.preview;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends AppCompatActivity {
    static final String KEY_IMAGES = "xui_preview_images";
    static final String KEY_INDEX = "xui_preview_index";
    static final String KEY_PROGRESS_COLOR = "xui_preview_progress_color";

    private final List<View> mDots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<IPreviewInfo> found = getIntent().getParcelableArrayListExtra(KEY_IMAGES);
        List<IPreviewInfo> images = found != null ? found : new ArrayList<>();
        int progressColor = getIntent().getIntExtra(KEY_PROGRESS_COLOR, Color.WHITE);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(PreviewActivity.this);
                page.setOnClickListener(v -> finish());
                // Each page is a plain ImageView with no pinch zoom and no opening animation from
                // the thumbnail, both of which XUI's preview screen provides; this stub never
                // reads getBounds or getVideoUrl.
                ImageView image = new ImageView(PreviewActivity.this);
                page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ProgressBar progress = new ProgressBar(PreviewActivity.this);
                progress.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
                page.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                Glide.with(PreviewActivity.this).load(images.get(position).getUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(image);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });

        LinearLayout dots = new LinearLayout(this);
        int size = DensityUtils.dp2px(this, 7);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(this);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            dot.setBackground(circle);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dots.addView(dot, params);
            mDots.add(dot);
        }
        dots.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams dotsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = DensityUtils.dp2px(this, 32);
        root.addView(dots, dotsParams);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra(KEY_INDEX, 0), images.size() - 1));
        pager.setCurrentItem(index, false);
        selectDot(index);
        setContentView(root);
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
