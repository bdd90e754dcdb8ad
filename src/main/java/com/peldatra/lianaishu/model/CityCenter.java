/*
 * Supplies the city picker with its full city list, its hot cities and search results, each parsed
 * from JSON strings holding area_name, pinyin and city_code. setAllCities only stores the raw
 * strings, and getAllCities parses and sorts them and keeps the result for searchCity. A search
 * therefore finds nothing until getAllCities has run. Hot cities sit in a static list shared by
 * every instance.
 */
package com.peldatra.lianaishu.model;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.citypicker.data.ICityCenter;
import com.xuexiang.citypicker.model.City;
import com.xuexiang.citypicker.model.HotCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityCenter implements ICityCenter{
    List<String> obtain_citys=new ArrayList<>();
    List<City> all_cities=new ArrayList<>();
    static List<HotCity> hot_cities=new ArrayList<>();
    /**
     * Keeps the caller's list itself; nothing is parsed until getAllCities.
     */
    public void  setAllCities(List<String> city_list){
        obtain_citys=city_list;
    }
    @Override
    public List<City> getAllCities() {
            all_cities =new ArrayList<>();
            for (int i=0;i<obtain_citys.size();i++){
                JSONObject cityjo = JSONObject.parseObject(obtain_citys.get(i));
                City city=new City(cityjo.getString("area_name"),"",cityjo.getString("pinyin"),cityjo.getString("city_code"));
                all_cities.add(city);
            }
            CityCenter.CityComparator cc=new CityCenter.CityComparator();
            Collections.sort(all_cities,cc);
        return all_cities;
    }

    public static void setHotCities(List<String> citys){
        hot_cities.clear();
        for (int i=0;i<citys.size();i++){
            JSONObject cityjo = JSONObject.parseObject(citys.get(i));
            HotCity city=new HotCity(cityjo.getString("area_name"),"",cityjo.getString("city_code"));
            hot_cities.add(city);
        }
    }

    public static List<HotCity> getHotCities() {
        return hot_cities;
    }

    @Override
    public List<City> searchCity(String keyword) {
        List<City> cities=new ArrayList<>();
        for(int i=0;i<all_cities.size();i++){
            // A case-sensitive substring match anywhere in the name, so an empty keyword matches
            // every city; matches are copied into new City objects.
            if (all_cities.get(i).getName().contains(keyword)) {
                City city=new City(all_cities.get(i).getName(),"",all_cities.get(i).getPinyin(),all_cities.get(i).getCode());
                cities.add(city);
            }
        }
        CityCenter.CityComparator bc=new CityCenter.CityComparator();
        Collections.sort(cities,bc);
        return cities;
    }

    private class CityComparator implements Comparator<City> {
        @Override
        public int compare(City city1,City city2)
        {
            // Compares only the first pinyin letter, so cities sharing an initial keep their
            // earlier order, since Collections.sort is stable; each pinyin must be non-empty or
            // substring throws.
            String pa=city1.getPinyin().substring(0,1);
            String pb=city2.getPinyin().substring(0,1);
            return pa.compareTo(pb);
        }
    }
}
