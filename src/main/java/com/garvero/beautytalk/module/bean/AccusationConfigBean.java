/*
 * Holds a list of accusation type labels as plain strings, nothing else.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;


public class AccusationConfigBean {
    public List<String> accusationTypeText;

}
