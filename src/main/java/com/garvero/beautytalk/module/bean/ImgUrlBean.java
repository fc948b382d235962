/*
 * Wraps a list of picture addresses, kept as plain strings.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class ImgUrlBean {

    public List<String> imgUrls;
}
