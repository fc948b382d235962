/*
 * Describes an available app version: its name and code, apk url, update log and two flags.
 */
package com.garvero.beautytalk.module.bean;

public class UpdateBean {

    public String appver;
    public int versionCode;
    public String apkUrl;
    public String updateLog;
    public boolean updateFlag;
    public boolean isForceUpdate;
}
