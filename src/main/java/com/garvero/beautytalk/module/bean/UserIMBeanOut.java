/*
 * Wraps a list of IMUserBean entries under the field infos.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class UserIMBeanOut {

    public List<IMUserBean> infos;
}
