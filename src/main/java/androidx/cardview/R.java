package androidx.cardview;

public final class R {

    private R() {}

    public static final class attr {
        public static final int cardBackgroundColor = 2130968868;
        public static final int cardCornerRadius = 2130968869;
        public static final int cardElevation = 2130968870;
        public static final int cardMaxElevation = 2130968872;
        public static final int cardPreventCornerOverlap = 2130968873;
        public static final int cardUseCompatPadding = 2130968874;
        public static final int cardViewStyle = 2130968875;
        public static final int contentPadding = 2130969003;
        public static final int contentPaddingBottom = 2130969004;
        public static final int contentPaddingLeft = 2130969006;
        public static final int contentPaddingRight = 2130969007;
        public static final int contentPaddingTop = 2130969009;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099720;
        public static final int cardview_light_background = 2131099721;
        public static final int cardview_shadow_end_color = 2131099722;
        public static final int cardview_shadow_start_color = 2131099723;

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165280;
        public static final int cardview_default_elevation = 2131165281;
        public static final int cardview_default_radius = 2131165282;

        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 2131886102;
        public static final int CardView = 2131886336;
        public static final int CardView_Dark = 2131886337;
        public static final int CardView_Light = 2131886338;

        private style() {}
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 0x00000001;
        public static final int CardView_android_minWidth = 0x00000000;
        public static final int CardView_cardBackgroundColor = 0x00000002;
        public static final int CardView_cardCornerRadius = 0x00000003;
        public static final int CardView_cardElevation = 0x00000004;
        public static final int CardView_cardMaxElevation = 0x00000005;
        public static final int CardView_cardPreventCornerOverlap = 0x00000006;
        public static final int CardView_cardUseCompatPadding = 0x00000007;
        public static final int CardView_contentPadding = 0x00000008;
        public static final int CardView_contentPaddingBottom = 0x00000009;
        public static final int CardView_contentPaddingLeft = 0x0000000a;
        public static final int CardView_contentPaddingRight = 0x0000000b;
        public static final int CardView_contentPaddingTop = 0x0000000c;
        public static final int[] CardView = {
                16843071, 16843072, 2130968868, 2130968869,
                2130968870, 2130968872, 2130968873, 2130968874,
                2130969003, 2130969004, 2130969006, 2130969007,
                2130969009
        };

        private styleable() {}
    }
}
