/*
 * Carries no data; an explicit empty no-argument constructor is its only member.
 */
package com.garvero.beautytalk.module.bean;

public class CallLogEvent {

    public CallLogEvent() {

    }

}
