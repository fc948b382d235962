/*
 * Response holder carrying a single url string, which is null until set.
 */
package com.garvero.beautytalk.ui.share.module;

public class ShareUrlData {

    public String url;
}
