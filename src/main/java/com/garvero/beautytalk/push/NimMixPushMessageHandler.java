package com.garvero.beautytalk.push;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

/**
 * The app's handler of NIM third-party pushes. A tapped push opens WelcomeActivity, which reads the
 * payload itself, so there is nothing to handle here.
 */
public class NimMixPushMessageHandler implements MixPushMessageHandler {
}
