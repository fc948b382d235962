/*
 * Three snake_case string fields for a pass flag, a number and a failure reason.
 */
package com.garvero.beautytalk.module.bean;

public class BizContent {


    public String passed;
    public String biz_no;
    public String failed_reason;
}
