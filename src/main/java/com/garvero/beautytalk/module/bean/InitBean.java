/*
 * Start-up settings, with the later fields in two parallel groups, one named Ask and one Answer;
 * each group has two check intervals, an upload interval, a pop-up time and a pop-up image URL.
 */
package com.garvero.beautytalk.module.bean;

/**
 * App start configuration. Intervals and times are in seconds.
 */
public class InitBean {

    /**
     * Two heartbeat intervals: one while online and one during video.
     */
    public int heartbeatOnline;
    public int heartbeatVideo;
    /**
     * Review (audit) mode switch.
     */
    public int goAudit;
    public String guardId;
    public String loveId;
    public String qqGroupKey;

    public int firstAskCheckPornInterval;
    public int secondAskCheckPornInterval;
    public int uploadAskInterval;
    public int videoStartAskPopUpTime;
    public String videoStartAskPopUpImageUrl;

    public int firstAnswerCheckPornInterval;
    public int secondAnswerCheckPornInterval;
    public int uploadAnswerInterval;
    public int videoStartAnswerPopUpTime;
    public String videoStartAnswerPopUpImageUrl;
}
