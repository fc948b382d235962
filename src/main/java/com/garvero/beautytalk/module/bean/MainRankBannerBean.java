/*
 * Banner data for rankings: each banner carries a ranking type and a list of entries that hold
 * only an avatar URL.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class MainRankBannerBean {

    public List<RankingBannerListBean> rankingBannerList;

    public static class RankingBannerListBean {
        /**
         * 1 to 6: which ranking the banner opens.
         */
        public int rankingType;
        public List<RankingListBean> rankingList;
    }

    public static class RankingListBean {
        public String headUrl;
    }
}
