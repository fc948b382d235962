/*
 * Wraps a list of MarkInfoBean remarks in the same field name that MarkInfoList uses.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class MarNameList {

    public List<MarkInfoBean> customerRemarkList;
}
