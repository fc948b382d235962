/*
 * Extended profile: cities, signature, character, often-visited area, and integer codes for blood
 * type, constellation, emotion, privacy, dating and body measurements.
 */
package com.garvero.beautytalk.module.bean;

public class CustomerExtInfoBean {
    public String currentCity;
    public String registerCity;
    public String signature;
    public String character;
    public int bloodType;
    public int constellationType;
    public int emotionStatus;
    public int privateStatus;
    public int acceptDateType;
    public String oftenGoArea;
    public int height;
    public int weight;
    public int waistline;
    public int hips;
    public int chestCupType;

}
