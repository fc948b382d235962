/*
 * Holds name, gender and icon url from another sign-in service, all three set together in the
 * constructor. Serializable, so it can travel as an Intent or Bundle extra when the next screen is
 * started.
 */
package com.garvero.beautytalk.module.bean;

import java.io.Serializable;

/**
 * Account data from a third-party sign-in, handed to the complete-info screen.
 */
public class UserInfoData implements Serializable {

    public String name;
    public String gender;
    public String iconurl;

    public UserInfoData(String name, String gender, String iconurl) {
        this.name = name;
        this.gender = gender;
        this.iconurl = iconurl;
    }
}
