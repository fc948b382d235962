/*
 * Wraps hot dynamics; each entry holds only its id, int type and one photo.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class HotDynamicList {

    public List<DynamicHotListBean> dynamicHotList;

    public static class DynamicHotListBean {
        public int dynamicId;
        public int dynamicType;
        public String photo;
    }
}
