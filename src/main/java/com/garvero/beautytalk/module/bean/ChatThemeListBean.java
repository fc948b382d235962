/*
 * Wraps a list of chat theme strings; the constructor stores the given list reference.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;


public class ChatThemeListBean {

    public ChatThemeListBean(List<String> chatTheme) {
        this.chatTheme = chatTheme;
    }


    public List<String> chatTheme;
}
