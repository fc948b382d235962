/*
 * Event object carrying only the id of one customer.
 */
package com.garvero.beautytalk.module.bean;

/**
 * Asks the open conversation with customerId to reload its messages.
 */
public class RefreshMsgEvent {

    public String customerId;
}
