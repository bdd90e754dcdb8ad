// Stand-in for XUI's TabAdapter: what a ViewPager adapter tells VerticalTabLayout about each tab.
package com.xuexiang.xui.widget.tabbar.vertical;

import android.content.Context;

public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(Context context, int position);

    ITabView.TabTitle getTitle(int position);

    /** Background color of the selected tab. */
    int getBackground(int position);
}
