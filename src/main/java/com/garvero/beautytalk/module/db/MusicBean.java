/*
 * Describes one music track: name, audio url, cover url and length.
 */
package com.garvero.beautytalk.module.db;

/**
 * A background music track offered when publishing an audio trend.
 */
public class MusicBean {
    public String musicName;
    public String musicUrl;
    public String imgUrl;
    /**
     * Length in seconds.
     */
    public int musicTime;
}
