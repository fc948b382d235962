/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.business.ait;

/**
 * The input box, told by AitManager to insert mention text.
 */
public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);
}
