/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

/**
 * The default customization: no background, every message may be sent.
 */
public class DefaultTeamSessionCustomization extends SessionCustomization {
}
