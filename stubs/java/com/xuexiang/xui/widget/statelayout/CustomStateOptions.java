// Stand-in for XUI's CustomStateOptions: what StatefulLayout.showCustom shows (image, message, button).
package com.xuexiang.xui.widget.statelayout;

import android.view.View;

public class CustomStateOptions {
    int image;
    String message;
    String buttonText;
    View.OnClickListener buttonClickListener;

    public CustomStateOptions image(int imageResId) {
        image = imageResId;
        return this;
    }

    public CustomStateOptions message(String message) {
        this.message = message;
        return this;
    }

    public CustomStateOptions buttonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public CustomStateOptions buttonClickListener(View.OnClickListener listener) {
        buttonClickListener = listener;
        return this;
    }
}
