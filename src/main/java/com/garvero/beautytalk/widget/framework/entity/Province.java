/*
 * Holds one province's name and its cities, the top level of the address tree. The city list
 * starts empty instead of null.
 */
package com.garvero.beautytalk.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份, read from res/raw/city.json.
 */
public class Province {

    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
