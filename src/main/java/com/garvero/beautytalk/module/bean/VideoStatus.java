/*
 * greenDAO table with one row per logged call. Start, update and end each have their own info text
 * and time, so a row can be filled in step by step as the call goes on.
 */
package com.garvero.beautytalk.module.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local log of one video call: how it started, changed and ended. Kept so the call log can be
 * uploaded when support asks for it.
 */
@Entity
public class VideoStatus {
    /**
     * A boxed Long, so a new row can leave it null and have the database assign the next key on
     * insert.
     */
    @Id(autoincrement = true)
    public Long id;
    public String callId;
    public String customerId;
    public String opCustomerId;
    public String channelKey;
    public String channelName;
    public String agoraCode;
    public String startInfo;
    public String updateInfo;
    public String overInfo;
    public long startTime;
    public long updateTime;
    /**
     * Call length in seconds when it ended.
     */
    public long overTime;

    public VideoStatus() {
    }
}
