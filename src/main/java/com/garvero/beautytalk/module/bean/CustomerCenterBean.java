/*
 * Snapshot of the user's own center page: counts, balances, profile, prices, themes, URLs and
 * several status flags.
 */
package com.garvero.beautytalk.module.bean;


public class CustomerCenterBean {


    public String attentionCount;
    public String birthday;
    public String fanCount;
    public String sexType;
    public String customerId;
    public String headUrl;
    public String videoCollectFees;
    public String currentCity;
    public String nickName;
    public String gainsBal;
    public String rechargeBal;
    public String noteCount;
    public boolean videoOnOff;
    public ChatThemeListBean chatThemeList;
    public String earnCheatsUrl;
    public String stampIntroductionUrl;
    public boolean certification;
    public boolean selfCertificationIng;
    public boolean customerInfoCheckIng;
    public int plateType;
    /**
     * Counts and balances are strings here; only videoOnOff, the three certification or check
     * flags and plateType use typed fields.
     */
    public String  harassSwitchStatus;
}
