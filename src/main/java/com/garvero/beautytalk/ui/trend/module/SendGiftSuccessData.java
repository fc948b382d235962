/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.garvero.beautytalk.ui.trend.module;

public class SendGiftSuccessData {
}
