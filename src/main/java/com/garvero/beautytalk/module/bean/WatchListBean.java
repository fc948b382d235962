/*
 * A customer's profile, a total, and a list of entries that each pair another profile with a watch
 * count. Both levels reuse the same CustomerCommonViewDtoBean shape.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class WatchListBean {

    public CustomerCommonViewDtoBean customerCommonViewDto;
    public List<BeWatchDtoListBean> beWatchDtoList;
    public int total;

    public static class CustomerCommonViewDtoBean {
        public String customerId;
        public String nickName;
        public String photo;
        public String sex;
    }

    public static class BeWatchDtoListBean {
        public int watchNum;
        public CustomerCommonViewDtoBean customerCommonViewDto;
    }
}
