/*
 * Loads the bundled province and city list off the main thread, removes entries according to the
 * configured options, and then opens an AddressPicker at the requested starting selection. The
 * setters take effect only if called before execute. doInBackground reads hideProvince and
 * hiddenAllProvince, and onPostExecute reads hideCounty and callback. The same callback receives
 * both the picker's pick event and onAddressInitFailed.
 */
package com.garvero.beautytalk.widget;

import android.app.Activity;
import android.os.AsyncTask;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.widget.framework.entity.City;
import com.garvero.beautytalk.widget.framework.entity.Province;
import com.garvero.beautytalk.widget.framework.picker.AddressPicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 获取地址数据并显示地址选择器: reads the area list (res/raw/city.json) in the background, then
 * shows the picker. execute(province, city[, county]) gives the starting selection.
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {

    private static final String TAG = "AddressPickTask";
    /** The city entry that stands for a whole province. */
    private static final String ALL_PROVINCE = "全省";

    /**
     * Extends the picker's pick listener so that one object handles both a pick and a failed load.
     */
    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();
    }

    private Activity activity;
    private Callback callback;
    /**
     * Empty strings are the defaults when execute gets fewer than three arguments.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private boolean hideCounty;
    private boolean hiddenAllProvince;
    /**
     * Null by default. equals(null) is false, so no province is removed unless a name is set.
     */
    private String hideProvince;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /**
     * Hides the "全省" entry of every province.
     */
    public void setHiddenAllProvince(boolean hiddenAllProvince) {
        this.hiddenAllProvince = hiddenAllProvince;
    }

    /**
     * Hides the province of this name, e.g. "全国".
     */
    public void setHideProvince(String hideProvince) {
        this.hideProvince = hideProvince;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // The selection is kept in fields because onPostExecute, on the main thread, only receives
        // the list. For example, execute("A", "B") leaves selectedCounty empty.
        if (params != null) {
            if (params.length > 0) selectedProvince = params[0];
            if (params.length > 1) selectedCity = params[1];
            if (params.length > 2) selectedCounty = params[2];
        }
        try (InputStream in = activity.getResources().openRawResource(R.raw.city);
             Reader reader = new InputStreamReader(in, "UTF-8")) {
            ArrayList<Province> provinces = new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
            // An explicit Iterator lets entries be removed during the walk. Removing from the list
            // inside a for-each would throw ConcurrentModificationException.
            Iterator<Province> iterator = provinces.iterator();
            while (iterator.hasNext()) {
                Province province = iterator.next();
                // A matching province is removed whole, so its cities are not scanned.
                if (province.getAreaName().equals(hideProvince)) {
                    iterator.remove();
                } else if (hiddenAllProvince) {
                    Iterator<City> cities = province.getCities().iterator();
                    while (cities.hasNext()) {
                        if (ALL_PROVINCE.equals(cities.next().getAreaName())) {
                            cities.remove();
                        }
                    }
                }
            }
            return provinces;
        } catch (Exception e) {
            LogUtil.e(TAG, "address data: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // An empty list is treated like a failed load, for example when hideProvince removed the
        // only province.
        if (result == null || result.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        AddressPicker picker = new AddressPicker(activity, result);
        picker.setHideCounty(hideCounty);
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        picker.setOnAddressPickListener(callback);
        picker.show();
    }
}
