package com.garvero.beautytalk.util.device;

/**
 * 设备信息, held by MsApplication.deviceInfo.
 */
public class DeviceInfo {
}
