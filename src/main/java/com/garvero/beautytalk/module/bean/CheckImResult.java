/*
 * A text pass status and a filtered content string, both kept as text.
 */
package com.garvero.beautytalk.module.bean;

public class CheckImResult {
    public String textPassStatus;
    public String filterContent;
}
