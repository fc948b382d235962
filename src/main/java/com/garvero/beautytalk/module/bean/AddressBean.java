/*
 * Mutable province, city and country holder, with three constructors that fill different subsets.
 */
package com.garvero.beautytalk.module.bean;


public class AddressBean {
    public String city;
    public String province;
    public String country;

    public AddressBean(String province, String city, String country) {
        this.city = city;
        this.province = province;
        this.country = country;
    }

    /**
     * Leaves country null, so callers that need a country must use the three-argument form.
     */
    public AddressBean(String province, String city) {
        this.city = city;
        this.province = province;
    }

    public AddressBean() {
    }
}
