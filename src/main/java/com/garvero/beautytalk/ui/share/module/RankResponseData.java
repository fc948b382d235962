/*
 * Response holder that pairs number with the list of RankListBean rows.
 */
package com.garvero.beautytalk.ui.share.module;

import java.util.List;

public class RankResponseData {

    /**
     * The current user's own place, as shown.
     */
    public String number;
    public List<RankListBean> rankingList;
}
