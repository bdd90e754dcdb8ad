// Stand-in for xuexiang's CityPicker: builder that shows CityPickerDialogFragment over a FragmentActivity.
package com.xuexiang.citypicker;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.xuexiang.citypicker.adapter.OnPickListener;
import com.xuexiang.citypicker.data.ICityCenter;
import com.xuexiang.citypicker.model.HotCity;

import java.util.List;

public class CityPicker {
    private static ICityCenter sCityCenter;
    private final FragmentActivity mActivity;
    private final CityPickerDialogFragment mDialog = new CityPickerDialogFragment();

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public static ICityCenter getICityCenter(Context context) {
        return sCityCenter;
    }

    public static void setICityCenter(ICityCenter cityCenter) {
        sCityCenter = cityCenter;
    }

    public CityPicker enableAnimation(boolean enable) {
        mDialog.mAnimation = enable;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        mDialog.mHotCities = hotCities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mDialog.mListener = listener;
        return this;
    }

    public void show() {
        mDialog.show(mActivity.getSupportFragmentManager(), "CityPicker");
    }
}
