/*
 * Carries a single feedback content string, set through its only constructor.
 */
package com.garvero.beautytalk.module.bean;


public class CustomerFeedbackDto {
    public String content;

    public CustomerFeedbackDto(String content) {
        this.content = content;
    }
}
