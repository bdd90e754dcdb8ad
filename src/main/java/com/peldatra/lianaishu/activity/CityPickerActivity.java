/*
 * Opens the city picker over this activity and returns the chosen city's name to the caller as the
 * activity result. Picking a city sets RESULT_OK with the name under CITY_NAME, and cancelling
 * just finishes. A locate request waits one second, then starts LocationUtils and registers a
 * listener that turns the located city name into a picker entry. The listener is kept in a field
 * so that a later locate, or onDestroy, can unregister it.
 */
package com.peldatra.lianaishu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.peldatra.lianaishu.model.CityCenter;
import com.peldatra.lianaishu.utils.LocationUtils;
import com.xuexiang.citypicker.CityPicker;
import com.xuexiang.citypicker.adapter.OnLocationListener;
import com.xuexiang.citypicker.adapter.OnPickListener;
import com.xuexiang.citypicker.model.City;
import com.xuexiang.citypicker.model.LocatedCity;

import java.util.List;

public class CityPickerActivity extends BaseActivity {
    /**
     * Listener currently registered with LocationUtils. It is null until the first delayed locate
     * runs, and it is replaced on each locate.
     */
    LocationUtils.refreshTestLocationListener mRefreshTestLocationListener;

    /**
     * Intent extra key under which onPick returns the picked city's name.
     */
    public static final String CITY_NAME = "city_name";
    public static final int LIVE_CITY = 100;
    public static final int HOME_CITY = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole picker flow is configured here. Each callback below ends the activity or
        // reports through the picker's location listener.
        CityPicker.from(CityPickerActivity.this)
                .enableAnimation(true) //启用动画效果
                .setHotCities(CityCenter.getHotCities())    //指定热门城市
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // The result intent carries only the city name, not its code.
                        Intent intent = new Intent();
                        intent.putExtra(CITY_NAME,data.getName());
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }

                    @Override
                    public void onLocate(OnLocationListener locationListener) {
                        // The no-argument Handler posts to the calling thread's Looper. The run
                        // therefore executes there after a delay of 1000 ms.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A picker already closed registers nothing, and a repeated
                                // locate replaces the listener registered before.
                                if (isDestroyed()) return;
                                LocationUtils.getInstance().removeRefreshTestLocationListener(mRefreshTestLocationListener);
                                mRefreshTestLocationListener = new LocationUtils.refreshTestLocationListener() {
                                    @Override
                                    public void onRefreshMapLocation(LocationUtils.TextLocation location) {
                                        // A located city name (without its "市") reports the first
                                        // city the picker's search matches. No location, no city
                                        // name or no match report an empty city with code "0".
                                        if(location!=null && !location.getCity().isEmpty()){
                                            // Only a trailing "市" is stripped, so "杭州市" is
                                            // searched as "杭州", while a name without that suffix
                                            // is searched unchanged.
                                            List<City> cities = CityPicker.getICityCenter(CityPickerActivity.this).searchCity(location.getCity().replaceFirst("市$", ""));
                                            if(cities.size()>0){
                                                // Only the first search hit is used, and its name
                                                // and code come from the picker's own data rather
                                                // than from the location result.
                                                locationListener.onLocationChanged(new LocatedCity(cities.get(0).getName(), "", cities.get(0).getCode()), 132);
                                            }else {
                                                locationListener.onLocationChanged(new LocatedCity("", "", "0"), 321);
                                            }
                                        }else {
                                            locationListener.onLocationChanged(new LocatedCity("", "", "0"), 321);
                                        }

                                    }
                                };
                                LocationUtils.getInstance().startLocation(CityPickerActivity.this);
                                LocationUtils.getInstance().addRefreshTestLocationListener(mRefreshTestLocationListener);
                            }
                        }, 1000);


                    }

                    @Override
                    public void onCancel() {
                        // No result is set, so the caller receives the default RESULT_CANCELED.
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // This unregisters the last listener so that LocationUtils stops calling back into this
        // activity. The isDestroyed check covers a locate still pending at this point.
        LocationUtils.getInstance().removeRefreshTestLocationListener(mRefreshTestLocationListener);
        super.onDestroy();
    }
}
