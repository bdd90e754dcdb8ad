// Stand-in for XUI's VerticalTabLayout: a scrolling column of tab titles bound to a ViewPager.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.tabbar.vertical.ITabView;
import com.xuexiang.xui.widget.tabbar.vertical.TabAdapter;

public class VerticalTabLayout extends ScrollView {
    private final LinearLayout mTabStrip;
    private TabAdapter mAdapter;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * One tab per page of the pager, whose adapter must implement TabAdapter. A tap selects the
     * page; the selected tab gets the adapter's background color and the title's selected color.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // This stub shows only each tab's title and never asks the adapter for getBadge or
        // getIcon, whereas XUI's VerticalTabLayout can show an icon and a badge on each tab.
        mAdapter = (TabAdapter) viewPager.getAdapter();
        mTabStrip.removeAllViews();
        int padding = DensityUtils.dp2px(getContext(), 16);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ITabView.TabTitle title = mAdapter.getTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title.getContent());
            tab.setTextSize(title.getTextSize());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding / 2, padding, padding / 2, padding);
            int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            ITabView.TabTitle title = mAdapter.getTitle(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? title.getColorSelected() : title.getColorNormal());
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setBackgroundColor(selected ? mAdapter.getBackground(i) : Color.TRANSPARENT);
        }
    }
}
