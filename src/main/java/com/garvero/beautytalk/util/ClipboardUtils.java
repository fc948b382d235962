package com.garvero.beautytalk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.garvero.beautytalk.app.MsApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 剪切板: copy text, read it back, and find an invitation (share) code in it.
 */
public class ClipboardUtils {
    /**
     * Matches either key followed by '=' and at least one digit, and group 1 captures only the
     * digits; in a link ending "?shareId=42&x=1" it yields 42.
     */
    private static final Pattern SHARE_CODE = Pattern.compile("(?:shareCode|shareId)=(\\d+)");
    private static ClipboardUtils instance;
    /**
     * Obtained once from the context passed to the constructor and kept for as long as the
     * singleton lives.
     */
    private final ClipboardManager manager;

    private ClipboardUtils(Context context) {
        manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static synchronized ClipboardUtils getInstance() {
        if (instance == null) {
            // Built with the application context rather than an activity, so the singleton holds
            // nothing tied to one screen.
            instance = new ClipboardUtils(MsApplication.getAppContext());
        }
        return instance;
    }

    public void copy(String label, String text) {
        manager.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * The text on the clipboard, "" when there is none.
     */
    public String getClipText() {
        ClipData clip = manager.getPrimaryClip();
        // Only the first item is read; an empty clip, or one whose first item has no text, gives
        // the empty result.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString().trim();
    }

    /**
     * The share code of a copied share link (…shareCode=1234567 or …shareId=1234567), "" when
     * the clipboard holds none.
     */
    public String readShareCode() {
        Matcher matcher = SHARE_CODE.matcher(getClipText());
        // find takes the first match anywhere in the text, so words around the link do not stop it
        // from being found.
        return matcher.find() ? matcher.group(1) : "";
    }
}
