/*
 * Holds a message signature and nonce and turns them into the extension map sent with a message.
 * toJsonExt builds a fresh HashMap on every call, so a caller may change it; a null field becomes
 * a null value under its key.
 */
package com.garvero.beautytalk.module.bean;

import com.garvero.beautytalk.app.AppConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Server signature of a charged message, attached to the message sent through IM.
 */
public class SignalExBean {

    public String msgSig;
    public String nonce;

    public Map<String, Object> toJsonExt() {
        Map<String, Object> ext = new HashMap<>();
        ext.put(AppConstants.MSG_SIG, msgSig);
        ext.put(AppConstants.NONCE, nonce);
        return ext;
    }
}
