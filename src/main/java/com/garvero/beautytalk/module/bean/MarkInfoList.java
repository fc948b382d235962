/*
 * Wraps a list of MarkInfoBean remarks in customerRemarkList.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class MarkInfoList {

    public List<MarkInfoBean> customerRemarkList;
}
