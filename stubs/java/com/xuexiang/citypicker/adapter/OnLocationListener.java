// Stand-in for CityPicker's OnLocationListener (state 123 locating, 132 success, 321 failure).
package com.xuexiang.citypicker.adapter;

import com.xuexiang.citypicker.model.LocatedCity;

public interface OnLocationListener {
    void onLocationChanged(LocatedCity location, int locateState);
}
