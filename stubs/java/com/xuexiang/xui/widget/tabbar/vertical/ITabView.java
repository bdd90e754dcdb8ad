// Stand-in for XUI's ITabView: the per-tab descriptions a TabAdapter hands to VerticalTabLayout.
package com.xuexiang.xui.widget.tabbar.vertical;

public interface ITabView {
    class TabTitle {
        private final String mContent;
        private final int mColorSelected;
        private final int mColorNormal;
        private final int mTextSize;

        private TabTitle(Builder builder) {
            mContent = builder.mContent;
            mColorSelected = builder.mColorSelected;
            mColorNormal = builder.mColorNormal;
            mTextSize = builder.mTextSize;
        }

        public String getContent() {
            return mContent;
        }

        public int getColorSelected() {
            return mColorSelected;
        }

        public int getColorNormal() {
            return mColorNormal;
        }

        /** In sp. */
        public int getTextSize() {
            return mTextSize;
        }

        public static class Builder {
            private String mContent = "";
            private int mColorSelected = 0xFFFF4081;
            private int mColorNormal = 0xFF757575;
            private int mTextSize = 16;

            public Builder setContent(String content) {
                mContent = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                mColorSelected = colorSelected;
                mColorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                mTextSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A tab badge; the app supplies none (getBadge returns null). */
    class TabBadge {
    }

    /** A tab icon; the app supplies none (getIcon returns null). */
    class TabIcon {
    }
}
