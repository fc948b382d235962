/*
 * Holds an anchor's profile attributes, mostly integer codes plus two free-text fields, all filled
 * at once by one eleven-argument constructor.
 */
package com.garvero.beautytalk.module.bean;

public class AnchorBaseInfoDtoEntity {
    public int chestCupType;
    public String character;
    public int emotionStatus;
    public int hips;
    public int waistline;
    public int constellationType;
    public int weight;
    public int acceptDateType;
    public int bloodType;
    public String oftenGoArea;
    public int height;

    /**
     * Nine of the eleven parameters are int, so the compiler cannot catch two ints given in the
     * wrong place; pass them exactly in the order chestCupType, character, emotionStatus, hips,
     * waistline, constellationType, weight, acceptDateType, bloodType, oftenGoArea, height.
     */
    public AnchorBaseInfoDtoEntity(int chestCupType, String character, int emotionStatus, int hips, int waistline, int constellationType, int weight, int acceptDateType, int bloodType, String oftenGoArea, int height) {
        this.chestCupType = chestCupType;
        this.character = character;
        this.emotionStatus = emotionStatus;
        this.hips = hips;
        this.waistline = waistline;
        this.constellationType = constellationType;
        this.weight = weight;
        this.acceptDateType = acceptDateType;
        this.bloodType = bloodType;
        this.oftenGoArea = oftenGoArea;
        this.height = height;
    }

    /**
     * Quotes only the two String fields, character and oftenGoArea, and prints the integer codes
     * raw.
     */
    @Override
    public String toString() {
        return "AnchorBaseInfoDtoEntity{" +
                "chestCupType=" + chestCupType +
                ", character='" + character + '\'' +
                ", emotionStatus=" + emotionStatus +
                ", hips=" + hips +
                ", waistline=" + waistline +
                ", constellationType=" + constellationType +
                ", weight=" + weight +
                ", acceptDateType=" + acceptDateType +
                ", bloodType=" + bloodType +
                ", oftenGoArea='" + oftenGoArea + '\'' +
                ", height=" + height +
                '}';
    }
}
