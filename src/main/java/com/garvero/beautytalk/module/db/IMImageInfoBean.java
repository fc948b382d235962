/*
 * Per-image result of an upload and check: the local path, small and full urls, md5, and an
 * outcome spread over isCheck, qrCode and errorMsg. getErrorMsg is the only accessor; everything
 * else is a public field.
 */
package com.garvero.beautytalk.module.db;

/**
 * The result of uploading and checking one image.
 */
public class IMImageInfoBean {
    public String imageLocalPath;
    public String smallPic;
    public String imageUrl;
    public String imageMd5;
    /**
     * 1 passed the check; -100 the upload failed.
     */
    public int isCheck;
    /**
     * Set when the image holds a QR code; the text says why it was refused.
     */
    public String qrCode;
    /**
     * What the image is for: 1 head photo, 3 album photo.
     */
    public int upLoadType;
    public String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }
}
