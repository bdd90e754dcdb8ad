/*
 * Shared constants for the swipe-card stack: how many cards show, the scale step per level, the
 * maximum tilt, the divisor for vertical spacing, and the direction codes passed to swipe
 * listeners.
 */
package com.peldatra.lianaishu.fragment;

public class CardConfig {
    public static final int DEFAULT_SHOW_ITEM = 3; // 能显示3个
    public static final float DEFAULT_SCALE = 0.1f; // 下面卡片缩小
    public static final float DEFAULT_ROTATE_DEGREE = 15f; // 拖动的角度
    public static final int DEFAULT_TRANSLATE_Y = 14; // 上下卡片的间隔

    public static final int SWIPING_NONE = 1;

    public static final int SWIPING_LEFT = 4;
    public static final int SWIPING_RIGHT = 8;
    public static final int SWIPED_LEFT = 1 << 0;
    public static final int SWIPED_RIGHT = 1 << 2;
}
