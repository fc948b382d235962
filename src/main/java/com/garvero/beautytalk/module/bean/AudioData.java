/*
 * Describes one audio clip: its audio and cover photo URLs, duration, related dynamic and customer
 * ids, and whether it is native. Both constructors replace two known default avatar photo suffixes
 * with audio-specific cover images. The setters store values exactly as given.
 */
package com.garvero.beautytalk.module.bean;

import java.io.Serializable;

public class AudioData implements Serializable {


    private String audioUrl;
    private String photoUrl;
    private String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * With the four-argument constructor, duration is set, dynamicId stays 0 and customerId stays
     * null.
     */
    private int duration;
    private int dynamicId;
    private boolean isNative = false;

    public AudioData(String audioUrl, String photoUrl, int duration, int dynamicId,String customerId) {
        this.audioUrl = audioUrl;
        this.photoUrl = photoUrl;
        this.duration = duration;
        this.dynamicId = dynamicId;
        this.customerId = customerId;
        // Tests the photoUrl argument, which must not be null because endsWith is called on it; a
        // URL ending in ic_default_girl.png is replaced by the girl audio cover.
        if (photoUrl.endsWith("ic_default_girl.png")) {
            this.photoUrl = "http://cdn.media.example/ic_audio_girl.png";
        }
        // The two suffixes cannot both match, so at most one replacement happens.
        if (photoUrl.endsWith("ic_default_boy.png")) {
            this.photoUrl = "http://cdn.media.example/ic_audio_boy.png";
        }
    }
    /**
     * Used for clips flagged by isNative, leaving dynamicId at 0 and customerId null; it applies
     * the same cover substitution as above.
     */
    public AudioData(String audioUrl, String photoUrl, int duration,boolean isNative) {
        this.audioUrl = audioUrl;
        this.photoUrl = photoUrl;
        this.duration = duration;
        this.isNative = isNative;
        if (photoUrl.endsWith("ic_default_girl.png")) {
            this.photoUrl = "http://cdn.media.example/ic_audio_girl.png";
        }
        if (photoUrl.endsWith("ic_default_boy.png")) {
            this.photoUrl = "http://cdn.media.example/ic_audio_boy.png";
        }
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Unlike the constructors, this setter applies no default-avatar substitution.
     */
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    @Override
    public String toString() {
        return "AudioData{" +
                "audioUrl='" + audioUrl + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", customerId=" + customerId +
                ", duration=" + duration +
                ", dynamicId=" + dynamicId +
                ", isNative=" + isNative +
                '}';
    }
}
