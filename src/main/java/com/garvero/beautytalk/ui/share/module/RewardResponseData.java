/*
 * Response holder that pairs a number string with MyInvitedPerson entries; both fields stay null
 * until set.
 */
package com.garvero.beautytalk.ui.share.module;

import com.garvero.beautytalk.module.bean.MyInvitedPerson;

import java.util.List;

public class RewardResponseData {

    public String number;
    public List<MyInvitedPerson> myInvitedList;
}
