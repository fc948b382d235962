/*
 * Describes one file upload. The caller sets the local path, the category and optionally a name,
 * and the uploader writes the stored path back into the same instance. ossAbsPath is null after
 * either constructor, so a null there once the upload is over means it did not succeed.
 */
package com.garvero.beautytalk.module.bean;

/**
 * A local file to upload to cloud storage, and where it ended up.
 */
public class OssUploadBean {

    /**
     * Name to store the file under; null lets the uploader choose one.
     */
    public String fileName;
    public String localPath;
    /**
     * Upload category: 1 avatar, 2 trend picture, 3 album, 5 log, 10 voice.
     */
    public int type;
    /**
     * Path of the stored file, set by the uploader on success.
     */
    public String ossAbsPath;

    public OssUploadBean(String localPath, int type) {
        this.localPath = localPath;
        this.type = type;
    }

    public OssUploadBean(String fileName, String localPath, int type) {
        this.fileName = fileName;
        this.localPath = localPath;
        this.type = type;
    }
}
