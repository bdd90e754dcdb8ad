// Stand-in for CityPicker's ICityCenter: the source of the city list and of search results.
package com.xuexiang.citypicker.data;

import com.xuexiang.citypicker.model.City;

import java.util.List;

public interface ICityCenter {
    List<City> getAllCities();

    List<City> searchCity(String keyword);
}
