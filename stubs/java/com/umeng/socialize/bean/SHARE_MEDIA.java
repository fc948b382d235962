// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA); see UMShareAPI for why.
// The platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
