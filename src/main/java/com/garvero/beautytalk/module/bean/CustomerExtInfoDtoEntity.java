/*
 * Extended profile with cities, a signature and five integer privacy status fields covering
 * different areas.
 */
package com.garvero.beautytalk.module.bean;

public class CustomerExtInfoDtoEntity {

    public int privateStatus;
    public String currentCity;
    public String registerCity;
    public String signature;
    public int watchPrivateStatus;
    public int wealthPrivateStatus;
    public int giftPrivateStatus;
    public int consumptionPrivateStatus;

}
