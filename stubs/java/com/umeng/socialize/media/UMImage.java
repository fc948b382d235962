// Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage); see ShareAction for why.
// An image to share (a drawable resource, a url or a file).
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;

    private final Object source;
    private String title;
    private String description;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "UMImage{source=" + source + ", title=" + title + ", description=" + description + "}";
    }
}
