/*
 * greenDAO table of note names, one row for each remark one customer gives another, stamped with
 * the time it was set.
 */
package com.garvero.beautytalk.module.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A remark (note name) that customerId gave to markCustomerId; shown in place of the nick name.
 */
@Entity
public class MarkName {
    @Id(autoincrement = true)
    public Long id;
    public String customerId;
    public String markCustomerId;
    public String remark;
    public long remarkTime;

    /**
     * No-argument constructor, which greenDAO uses to build rows when loading them.
     */
    public MarkName() {
    }

    /**
     * Leaves id null, so inserting the row assigns a new auto-increment key.
     */
    public MarkName(String customerId, String markCustomerId, String remark, long remarkTime) {
        this.customerId = customerId;
        this.markCustomerId = markCustomerId;
        this.remark = remark;
        this.remarkTime = remarkTime;
    }
}
