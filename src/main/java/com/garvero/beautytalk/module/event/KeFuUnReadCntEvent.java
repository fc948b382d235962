/*
 * Carries one int count, set directly on the field.
 */
package com.garvero.beautytalk.module.event;

/**
 * Unread message count of the customer-service chat.
 */
public class KeFuUnReadCntEvent {

    public int unreadCnt;
}
