/*
 * Holds banner items, each with a click type, description, image and jump URLs, a local class
 * name, a sort id and params.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;


public class BannerListBean {

    public List<BannerItemsBean> bannerItems;

    public static class BannerItemsBean {
        public String clickEventType;
        public String desc;
        public String imageUrl;
        public String jumpUrl;
        public String localClass;
        public int sortId;
        public List<LocalParamsBean> localParams;

        /**
         * The params are a list of pairs rather than a map, so duplicate keys are kept.
         */
        public static class LocalParamsBean {
            public String key;
            public String value;
        }
    }
}
