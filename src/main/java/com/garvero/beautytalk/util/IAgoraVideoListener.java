/*
 * Callback for remote and local video frames delivered as int pixel arrays.
 */
package com.garvero.beautytalk.util;

public interface IAgoraVideoListener {
     void onRemoteVideoFrameRgb(int[] data, int width, int height, int rotation);

     void onLocalVideoFrameRgb(int[] data, int width, int height, int rotation);

}
