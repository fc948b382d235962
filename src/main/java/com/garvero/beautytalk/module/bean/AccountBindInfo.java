/*
 * Holds a list of bound accounts, each with an integer account type plus an external id and name.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class AccountBindInfo {


    public List<BindingInfoListBean> bindingInfoList;

    public static class BindingInfoListBean {
        public int accountType;
        public String otherId;
        public String otherName;
    }
}
