/*
 * Holds an image check result, a pass status, a video process type, an error message and a session
 * number.
 */
package com.garvero.beautytalk.module.bean;

public class CheckResultBean {

    public CheckInner imagePornCheckRes;

    public int imagePassStatus;
    public int videoPornProcessType;
    public String errorMsg;
    public String sessionNo;


    public class CheckInner {
        public int label;
        public double rate;
        public int suggestion;


        @Override
        public String toString() {
            // Label 2 and label 3 each pick their own type text, and any other label keeps the
            // default; suggestion works the same way. For example, label 3 with suggestion 1
            // prints the label-3 text with the default suggestion text.
            String type = label == 2 ? "性感" : "正常";
            type = label == 3 ? "涉黄" : type;

            String suggestionStr = "图片正常，无需进行其余操作，或者未识别出目标对象";
            suggestionStr = suggestion == 2 ? "需要进行人工审核，或识别出目标对象" : suggestionStr;
            suggestionStr = suggestion == 3 ? "图片违规，可以直接删除或者做限制处理" : suggestionStr;

            return "检测结果\n" +
                    "类型 :    " + type + "\n" +
                    "分值 : " + rate + "\n" +
                    "结果建议 : " + suggestionStr + "}";
        }


    }


}
