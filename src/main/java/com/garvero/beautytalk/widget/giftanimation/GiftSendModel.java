/*
 * Holds one gift event for GiftView: the count fixed at construction, plus the nickname, sig, gift
 * image URL and avatar. The view shows these as they are, and each stays null until its setter is
 * called.
 */
package com.garvero.beautytalk.widget.giftanimation;

/**
 * 一条礼物动画：谁（头像、名字）送了什么（礼物图、礼物名）、几个
 */
public class GiftSendModel {

    /**
     * Final, so a model's count never changes after it is queued.
     */
    private final int giftCount;
    private String nickname;
    private String sig;
    private String giftUrl;
    private String userAvatarRes;

    public GiftSendModel(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getUserAvatarRes() {
        return userAvatarRes;
    }

    public void setUserAvatarRes(String userAvatarRes) {
        this.userAvatarRes = userAvatarRes;
    }
}
