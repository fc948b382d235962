/*
 * Gift send result: a numeric record id, a trade id, amounts kept as text and a SignalExBean
 * extension.
 */
package com.garvero.beautytalk.module.bean;

/**
 * Result of sending a gift in a chat or call.
 */
public class GiftChatBean {

    public long id;
    public String tradeId;
    /**
     * Amount the receiver gets, e.g. "14.00".
     */
    public String amt;
    public String giftPrice;
    public SignalExBean signalExtDto;
}
