/*
 * Plain data holder for the share-for-money page: money and people totals as strings, weekly
 * counts as ints and four share fractions.
 */
package com.garvero.beautytalk.ui.share.module;

/**
 * The share-for-money page: totals, this week's invites and the reward shares.
 */
public class ShareBean {

    public String countMoney;
    public String countPeople;
    public int weeklyShareMale;
    public int weeklyShareFemale;
    /**
     * Reward shares as fractions, e.g. 0.1 for 10%.
     */
    public double shareMaleFirstLevelScale;
    /**
     * Uses the same fraction scale as the field above, so 0.05 means 5%.
     */
    public double shareMaleSecondLevelScale;
    public double shareFemaleFirstLevelScale;
    public double shareFemaleSecondLevelScale;
    public String shareScaleNotice;
    /**
     * ruleUrl and noticeUrl are plain strings; nothing here checks them.
     */
    public String ruleUrl;
    public String noticeUrl;
}
