// Stand-in for XUI's XUIGroupListView: a vertical list of sections of XUICommonListItemView rows.
package com.xuexiang.xui.widget.grouplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class XUIGroupListView extends LinearLayout {
    public XUIGroupListView(Context context) {
        this(context, null);
    }

    public XUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public XUICommonListItemView createItemView(CharSequence title) {
        return createItemView(null, title, null, XUICommonListItemView.HORIZONTAL, XUICommonListItemView.ACCESSORY_TYPE_NONE);
    }

    /**
     * A 56dp high row with LinearLayout.LayoutParams, ready to be added by a Section.
     */
    public XUICommonListItemView createItemView(Drawable image, CharSequence title, String detail, int orientation, int accessoryType) {
        XUICommonListItemView item = new XUICommonListItemView(getContext());
        item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 56)));
        item.setImageDrawable(image);
        item.setText(title);
        item.setDetailText(detail);
        item.setOrientation(orientation);
        item.setAccessoryType(accessoryType);
        return item;
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    /**
     * Unlike XUI's Section, this stub has no title or description views; the space between
     * sections is an empty View.
     */
    public static class Section {
        private final Context mContext;
        private final List<XUICommonListItemView> mItems = new ArrayList<>();
        private final List<OnClickListener> mListeners = new ArrayList<>();
        private boolean mUseTitleViewForSectionSpace = true;
        private int mLeftIconWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mLeftIconHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        Section(Context context) {
            mContext = context;
        }

        /**
         * true leaves a title-high space (36dp) above a following section, false a 10dp gap.
         */
        public Section setUseTitleViewForSectionSpace(boolean use) {
            mUseTitleViewForSectionSpace = use;
            return this;
        }

        public Section setLeftIconSize(int width, int height) {
            mLeftIconWidth = width;
            mLeftIconHeight = height;
            return this;
        }

        public Section addItemView(XUICommonListItemView item, OnClickListener listener) {
            mItems.add(item);
            mListeners.add(listener);
            return this;
        }

        public void addTo(XUIGroupListView groupListView) {
            if (groupListView.getChildCount() > 0) {
                groupListView.addView(new View(mContext), new LayoutParams(LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(mContext, mUseTitleViewForSectionSpace ? 36 : 10)));
            }
            for (int i = 0; i < mItems.size(); i++) {
                XUICommonListItemView item = mItems.get(i);
                if (i > 0) {
                    View divider = new View(mContext);
                    divider.setBackgroundColor(0xFFEEEEEE);
                    groupListView.addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                }
                item.mImageView.getLayoutParams().width = mLeftIconWidth;
                item.mImageView.getLayoutParams().height = mLeftIconHeight;
                if (mListeners.get(i) != null) {
                    item.setOnClickListener(mListeners.get(i));
                }
                groupListView.addView(item);
            }
        }
    }
}
