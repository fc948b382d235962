/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.api.model.contact;

/**
 * The app's source of contacts. This app passes none and the kit asks nothing of it.
 */
public interface ContactProvider {
}
