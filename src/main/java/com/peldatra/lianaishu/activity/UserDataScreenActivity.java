/*
 * Filter screen that returns an age range to the screen that started it. A UserDataScreen may come
 * in through the USER_DATA_SCREEN extra. The range slider starts at 18 to 40 and shows a toast
 * with the current pair on each change. Confirm writes the chosen range into the filter object and
 * reset returns a fresh one, both finishing with RESULT_OK under the same extra key.
 */
package com.peldatra.lianaishu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.entity.Basic.UserDataScreen;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.picker.XRangeSlider;

@Page(name = "筛选")
public class UserDataScreenActivity extends BaseActivity {
    public static final String USER_DATA_SCREEN = "user_data_screen";
    public static final int SUBMIT = 100;
    @BindView(R.id.xrs_bubble)
    XRangeSlider xrsBubble;
    UserDataScreen mUserDataScreen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; this is null when the screen is started without the extra.
        mUserDataScreen = (UserDataScreen) getIntent().getSerializableExtra(USER_DATA_SCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Sets the initially selected range to 18 and 40.
        xrsBubble.setStartingMinMax(18, 40);
        xrsBubble.setOnRangeSliderListener(new XRangeSlider.OnRangeSliderListener() {
            @Override
            public void onMinChanged(XRangeSlider slider, int newValue) {
                // Both callbacks show the whole pair, for example dragging the lower thumb to 25
                // with the upper at 40 shows "25     40".
                XToastUtils.toast(String.format("%d     %d", slider.getSelectedMin(), slider.getSelectedMax()));
            }

            @Override
            public void onMaxChanged(XRangeSlider slider, int newValue) {
                XToastUtils.toast(String.format("%d     %d", slider.getSelectedMin(), slider.getSelectedMax()));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.confirmBtn, R.id.resetBtn})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.confirmBtn:
                // Confirm returns the object received at launch, or a new one when none was
                // passed, holding the range selected on the slider.
                if (mUserDataScreen == null) mUserDataScreen = new UserDataScreen();
                mUserDataScreen.age.min = xrsBubble.getSelectedMin();
                mUserDataScreen.age.max = xrsBubble.getSelectedMax();
                intent.putExtra(USER_DATA_SCREEN, mUserDataScreen);
                break;
            case R.id.resetBtn:
                // Reset ignores the object received at launch and returns a new UserDataScreen
                // with its default values.
                intent.putExtra(USER_DATA_SCREEN, new UserDataScreen());
                break;
        }
        // Both buttons return RESULT_OK, so the caller can tell a reset from a confirm only by the
        // values in the returned object.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
