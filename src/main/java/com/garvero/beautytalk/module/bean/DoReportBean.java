/*
 * Report payload built through one of two constructors. The longer one delegates to the shorter
 * and then sets sessionNo, so a report built with the five-argument form keeps sessionNo null.
 */
package com.garvero.beautytalk.module.bean;

public class DoReportBean {

    /**
     * The customer reported.
     */
    public String customerId;
    public String accusationType;
    public String content;
    /**
     * "1": also put the customer on the blacklist, "0": report only.
     */
    public String addBlackList;
    /**
     * Video session the report was made in; null for reports outside a call.
     */
    public String sessionNo;
    public CheckInnerUrl imgUrl;

    public DoReportBean(String customerId, String accusationType, String content, String addBlackList, CheckInnerUrl imgUrl) {
        this.customerId = customerId;
        this.accusationType = accusationType;
        this.content = content;
        this.addBlackList = addBlackList;
        this.imgUrl = imgUrl;
    }

    public DoReportBean(String customerId, String accusationType, String content, String addBlackList, String sessionNo,
                        CheckInnerUrl imgUrl) {
        // Delegating first keeps the shared assignments in one constructor; only sessionNo is
        // added here.
        this(customerId, accusationType, content, addBlackList, imgUrl);
        this.sessionNo = sessionNo;
    }
}
