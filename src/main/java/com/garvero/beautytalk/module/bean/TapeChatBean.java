/*
 * Reply to a charged message: the trade amounts plus the signature data, which
 * SignalExBean.toJsonExt turns into the extension map sent along with the message.
 */
package com.garvero.beautytalk.module.bean;

/**
 * Result of sending a charged chat message.
 */
public class TapeChatBean {

    public TapeTradeBean tapechatTrade;
    public SignalExBean signalExtDto;

    /**
     * Coins (tradeCoin) or free message count (tradeNum) paid by the sender, and what the
     * receiver gets.
     */
    public static class TapeTradeBean {
        public int tradeCoin;
        public int receiveTradeCoin;
        public int tradeNum;
        public int receiveTradeNum;
    }
}
