// Stand-in for FaceUnity's demo module (com.faceunity.OnFUControlListener); see FURenderer for
// why. What BeautyControlView drives; the stand-in panel has no controls, so it calls nothing.
package com.faceunity;

/**
 * Declares no methods here, unlike FaceUnity's control interface.
 */
public interface OnFUControlListener {
}
