/*
 * Holds three long time values plus a nested session record and a wallet bill with a coin amount.
 */
package com.garvero.beautytalk.module.bean;

public class ChannelKeyBean {

    public long startTime;
    public long maxSeconds;
    public long systemTime;

    public VideoSession videoSessionHistory;
    public WalletBill walletBill;
    /**
     * This is a non-static inner class, so creating one needs an enclosing ChannelKeyBean
     * instance.
     */
    public class VideoSession{
        public String callDuration;
        public String agoraChannel;
        public String agoraChannelKey;
        public String sessionToken;
        public String sessionNo;
  }
    public class WalletBill{
        public String coin;
    }
}
