/*
 * getPhotoUrl decides by prefix whether a value is already an address or a storage key to join to
 * the host, which it reads from the app's data store on every call. The sized getters build on
 * getPhotoUrl and add a width query to remote addresses only. toFileUrl turns plain paths into
 * file urls. Because the host is read on each call, a changed "storage_url" preference applies to
 * the next address built.
 */
package com.garvero.beautytalk.util.imageloader;

import android.text.TextUtils;

import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.app.MsApplication;

/**
 * Image addresses. The server gives images as keys in the cloud storage (or as full urls); the
 * storage host is the preference "storage_url", AppConstants.CLOUD_STORAGE_HOST by default.
 * Sized variants ask the storage for a scaled copy.
 */
public class ImageUrlUtils {
    private static final int SMALL_WIDTH = 200;
    private static final int MEDIUM_WIDTH = 400;
    private static final int LARGE_WIDTH = 720;

    /**
     * The full address of an image key; a full url or a local path is kept as it is.
     */
    public static String getPhotoUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Anything without one of these prefixes, including a relative path, is treated as a
        // storage key.
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("/")
                || path.startsWith("file://")) {
            return path;
        }
        String host = MsApplication.getDataStore().getString("storage_url", AppConstants.CLOUD_STORAGE_HOST);
        // Puts exactly one slash between host and key: host "h/" or "h" with key "a.jpg" both give
        // "h/a.jpg".
        return host.endsWith("/") ? host + path : host + "/" + path;
    }

    public static String getSmallUrl(String path) {
        return sized(path, SMALL_WIDTH);
    }

    public static String getMediumUrl(String path) {
        return sized(path, MEDIUM_WIDTH);
    }

    public static String getLargeUrl(String path) {
        return sized(path, LARGE_WIDTH);
    }

    /**
     * A local file as a file:// url.
     */
    public static String toFileUrl(String path) {
        // Empty and already-prefixed values come back as given, so null stays null. Any value
        // starting with "http" counts as remote.
        if (TextUtils.isEmpty(path) || path.startsWith("file://") || path.startsWith("http")) {
            return path;
        }
        return "file://" + path;
    }

    private static String sized(String path, int width) {
        String url = getPhotoUrl(path);
        // Local paths and urls that already carry a query come back unchanged, so a size is never
        // added twice. Key "a.jpg" at width 200 gives host + "/a.jpg?imageView2/2/w/200".
        if (!url.startsWith("http") || url.contains("?")) {
            return url;
        }
        return url + "?imageView2/2/w/" + width;
    }
}
