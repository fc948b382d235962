/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.business.ait;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the @-mentions of the text being typed. It watches the input box, and a mention counts as
 * long as its "@name " text is still in the box.
 */
public class AitManager implements TextWatcher {
    private final Context context;
    private final String tid;
    private final boolean robotEnable;
    private AitTextChangeListener listener;
    /** Robot account to the text that mentions it. */
    private final Map<String, String> robots = new LinkedHashMap<>();
    private String text = "";

    /**
     * tid is the team of a team session, null otherwise; robotEnable allows robot mentions.
     */
    public AitManager(Context context, String tid, boolean robotEnable) {
        this.context = context;
        this.tid = tid;
        this.robotEnable = robotEnable;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Team members mentioned in the text. Members are picked in a team session only, and this app
     * has P2P sessions alone, so the list is empty.
     */
    public List<String> getAitTeamMember() {
        return new ArrayList<>();
    }

    /**
     * The last robot still mentioned in the text, or null.
     */
    public String getAitRobot() {
        String found = null;
        for (Map.Entry<String, String> entry : robots.entrySet()) {
            if (text.contains(entry.getValue())) {
                found = entry.getKey();
            }
        }
        return found;
    }

    /**
     * The text without the mention of the robot.
     */
    public String removeRobotAitString(String text, String robotAccount) {
        String ait = robots.get(robotAccount);
        return ait == null ? text : text.replace(ait, "");
    }

    /**
     * Inserts "@name " at start in the input box and remembers it as a mention of the robot.
     */
    public void insertAitRobot(String account, String name, int start) {
        if (!robotEnable) {
            return;
        }
        String ait = "@" + name + " ";
        robots.put(account, ait);
        if (listener != null) {
            listener.onTextAdd(ait, start, ait.length());
        }
    }

    public void reset() {
        robots.clear();
        text = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Typing is not followed here beyond afterTextChanged: the kit's manager opens its contact
     * picker on a typed "@" and drops a whole mention when part of it is deleted.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        text = s.toString();
    }
}
