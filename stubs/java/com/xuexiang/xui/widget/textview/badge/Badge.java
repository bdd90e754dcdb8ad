// Stand-in for XUI's Badge: the settings of a count badge attached to a view.
package com.xuexiang.xui.widget.textview.badge;

public interface Badge {
    /** 0 or less hides the badge; above 99 shows "99+". */
    Badge setBadgeNumber(int badgeNumber);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgePadding(float padding, boolean isDpValue);

    /** Distance of the badge's top-right corner from the target's top-right corner. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge stroke(int color, float width, boolean isDpValue);

    void hide(boolean animate);
}
