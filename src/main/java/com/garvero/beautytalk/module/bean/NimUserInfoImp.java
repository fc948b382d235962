/*
 * Adapts a customer's account, name, avatar, sex and age to the IM SDK's NimUserInfo interface;
 * each getter answers from a field fixed at construction.
 */
package com.garvero.beautytalk.module.bean;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * A customer as the IM user-info cache holds it. The app keeps the age text in the birthday
 * slot: getBirthday() returns the age.
 */
public class NimUserInfoImp implements NimUserInfo {

    private String account;
    private String name;
    private String avatar;
    /**
     * "1": male, "0": female.
     */
    private String sex;
    private String age;

    public NimUserInfoImp(String account, String name, String avatar, String sex, String age) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.sex = sex;
        this.age = age;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public GenderEnum getGenderEnum() {
        // Gender comes from the sex text: "1" gives MALE, "0" gives FEMALE, and anything else,
        // null included, gives UNKNOWN; equals is called on the literal, so a null sex cannot
        // throw.
        if ("1".equals(sex)) {
            return GenderEnum.MALE;
        }
        if ("0".equals(sex)) {
            return GenderEnum.FEMALE;
        }
        return GenderEnum.UNKNOWN;
    }

    @Override
    public String getBirthday() {
        return age;
    }
}
