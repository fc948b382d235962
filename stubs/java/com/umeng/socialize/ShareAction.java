// Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction). No registry here serves it,
// and sharing needs the platform's app on the device and the vendors' servers. share() records
// the share (getSharedActions) and reports onStart, then onResult, to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    private static final List<ShareAction> sharedActions = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private Object media;

    /**
     * Every action shared so far, oldest first.
     */
    public static List<ShareAction> getSharedActions() {
        return Collections.unmodifiableList(new ArrayList<>(sharedActions));
    }

    public static void clearSharedActions() {
        sharedActions.clear();
    }

    /**
     * The activity is ignored here, while the Umeng class uses it to open the platform's app.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    /**
     * The web link (UMWeb) or image (UMImage) shared.
     */
    public Object getMedia() {
        return media;
    }

    public void share() {
        sharedActions.add(this);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(platform);
                    callback.onResult(platform);
                }
            }
        });
    }
}
