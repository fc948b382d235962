/*
 * Holds one city's name and its counties, the middle level of the address tree. The county list
 * starts empty, not null, because AddressPicker calls isEmpty on it.
 */
package com.garvero.beautytalk.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地市
 */
public class City {

    private String areaName;
    private List<County> counties = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
