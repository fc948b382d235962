/*
 * Two prompt settings: a home pop-up with an image list and an hour interval, and a juvenile mode
 * pop-up with its own hour interval and text.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class InitPromptBean {

    public HomePopUpConfigBean homePopUpConfig;
    public JuvenileModeBean juvenileMode;

    public static class HomePopUpConfigBean {
        public boolean isShow;
        public List<String> popUpImages;
        public int showIntervalHour;
    }

    public static class JuvenileModeBean {
        public boolean showPopUp;
        public int showPopUpIntervalHour;
        public String setPasswordText;
    }
}
