/*
 * Result flag and file path of a download, set directly on the fields.
 */
package com.garvero.beautytalk.module.event;

/**
 * Result of the app update download: updateStatus true when filePath holds the downloaded apk.
 */
public class UpdateEvent {

    public boolean updateStatus;
    public String filePath;
}
