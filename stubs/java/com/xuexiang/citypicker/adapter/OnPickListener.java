// Stand-in for CityPicker's OnPickListener.
package com.xuexiang.citypicker.adapter;

import com.xuexiang.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    /** Called when the picker opens; report the result through locationListener. */
    void onLocate(OnLocationListener locationListener);

    void onCancel();
}
