// Stand-in for XUI's NineGridImageView: up to nine images in a grid (one image larger, four in 2x2).
package com.xuexiang.xui.widget.imageview.nine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX = 9;
    private final int mGap;
    private NineGridImageViewAdapter<T> mAdapter;
    private ItemImageClickListener<T> mListener;
    private List<T> mImages = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is fixed at 4dp and the XML attributes are never read in this stub, unlike XUI's
        // NineGridImageView, which takes its image gap and maximum image count from its
        // attributes.
        mGap = DensityUtils.dp2px(context, 4);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        mListener = listener;
    }

    /**
     * Shows the first nine items; child i shows item i. Only the plain grid is laid out, whatever the span type.
     */
    public void setImagesData(List<T> list, int spanType) {
        removeAllViews();
        mImages = list.size() > MAX ? new ArrayList<>(list.subList(0, MAX)) : list;
        for (int i = 0; i < mImages.size(); i++) {
            ImageView imageView = mAdapter.generateImageView(getContext());
            int index = i;
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemImageClick(imageView, index, mImages);
                }
            });
            addView(imageView);
            mAdapter.onDisplayImage(getContext(), imageView, mImages.get(i));
        }
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }

    private int cellSize(int width) {
        int cell = (width - 2 * mGap) / 3;
        return getChildCount() == 1 ? cell * 2 + mGap : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        int rows = (count + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cell + mGap);
            int top = getPaddingTop() + (i / columns) * (cell + mGap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
