// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareConfig); see UMShareAPI for why.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
    }
}
