/*
 * Three linked NumberPicker wheels, built by makeWheels. The province wheel's value picks the list
 * of cities, and the city wheel's value picks the list of counties. Changing a wheel refills every
 * wheel below it, starting from its first entry. onSubmit reads the current wheel values back into
 * objects from the provinces list. setHideCounty and setSelectedItem take effect only if they are
 * called before makeWheels runs.
 */
package com.garvero.beautytalk.widget.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.garvero.beautytalk.widget.framework.entity.City;
import com.garvero.beautytalk.widget.framework.entity.County;
import com.garvero.beautytalk.widget.framework.entity.Province;

import java.util.List;

/**
 * 地址选择器: linked province, city and (unless hidden) county wheels.
 */
public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        /**
         * county is null when the county wheel is hidden or the city has no counties.
         */
        void onAddressPicked(Province province, City city, County county);
    }

    private List<Province> provinces;
    private boolean hideCounty;
    /**
     * Empty names match nothing, so each wheel starts on its first entry.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private OnAddressPickListener listener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, List<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /**
     * Names to start on; a name matches an entry that starts with it ("广东" matches "广东省").
     */
    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout container) {
        provinceWheel = addWheel(container);
        cityWheel = addWheel(container);
        // When the county wheel is hidden, countyWheel stays null. updateCounties and getCounty
        // test for that.
        if (!hideCounty) {
            countyWheel = addWheel(container);
        }
        // getProvince indexes the list by the wheel value, so the list needs at least one
        // province.
        String[] names = new String[provinces.size()];
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getAreaName();
            // There is no break, so when a prefix matches several names, the later one is
            // selected.
            if (matches(names[i], selectedProvince)) {
                selected = i;
            }
        }
        setWheelItems(provinceWheel, names, selected);
        // Updates run in this order because each one reads the value of the wheel above it.
        updateCities(selectedCity);
        updateCounties(selectedCounty);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A null name matches nothing, so a province change resets the city and county
                // wheels to their first entries.
                updateCities(null);
                updateCounties(null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCounties(null);
            }
        });
    }

    private void updateCities(String selectedName) {
        List<City> cities = getProvince().getCities();
        // The array always has at least one entry, so the wheel is never empty. A province with no
        // cities shows a single blank entry. When cities exist, the blank at index 0 is
        // overwritten.
        String[] names = new String[Math.max(1, cities.size())];
        names[0] = "";
        int selected = 0;
        for (int i = 0; i < cities.size(); i++) {
            names[i] = cities.get(i).getAreaName();
            if (matches(names[i], selectedName)) {
                selected = i;
            }
        }
        setWheelItems(cityWheel, names, selected);
    }

    private void updateCounties(String selectedName) {
        if (countyWheel == null) {
            return;
        }
        City city = getCity();
        List<County> counties = city == null ? null : city.getCounties();
        int count = counties == null ? 0 : counties.size();
        String[] names = new String[Math.max(1, count)];
        names[0] = "";
        int selected = 0;
        for (int i = 0; i < count; i++) {
            names[i] = counties.get(i).getAreaName();
            if (matches(names[i], selectedName)) {
                selected = i;
            }
        }
        setWheelItems(countyWheel, names, selected);
    }

    private Province getProvince() {
        return provinces.get(provinceWheel.getValue());
    }

    private City getCity() {
        List<City> cities = getProvince().getCities();
        // With no cities, the wheel sits on the blank entry, and null is returned instead of
        // indexing the empty list.
        return cities.isEmpty() ? null : cities.get(cityWheel.getValue());
    }

    private County getCounty() {
        City city = getCity();
        // This returns null when the wheel is hidden or the city is missing or has no counties, so
        // the wheel value is never used to index an empty list.
        if (countyWheel == null || city == null || city.getCounties().isEmpty()) {
            return null;
        }
        return city.getCounties().get(countyWheel.getValue());
    }

    /**
     * A null or empty selected name never matches, even though every name starts with the empty
     * string.
     */
    private static boolean matches(String name, String selected) {
        return selected != null && selected.length() > 0 && name != null && name.startsWith(selected);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onAddressPicked(getProvince(), getCity(), getCounty());
        }
    }
}
