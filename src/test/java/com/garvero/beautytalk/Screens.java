package com.garvero.beautytalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Drives screens as the app moves on: waits for the backend's answers, follows started screens. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main thread until the requests in flight have answered and nothing is left to do. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Five-second ceiling: the loop returns then even if work keeps arriving.
        long end = System.currentTimeMillis() + 5000;
        // Reset on every batch of work, so settle returns only after 400 ms with nothing queued.
        // For example, with work at 0 ms and 300 ms, it returns a little after 700 ms.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            if (!main.isIdle()) {
                main.idle();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                // The real sleep lets worker threads run and post to the main looper. An interrupt
                // ends the wait early.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Lets the given time pass on the main thread (animations, delayed messages), then settles. */
    public static void pass(Duration time) {
        // idleFor advances the looper clock, so delayed messages due within that time run. settle
        // then catches the work they trigger.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    /** Starts a screen with the given intent and waits for its first answers. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible before the
        // wait.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** The screen that the given one started last, started in turn; null when it started none. */
    public static Activity next(Activity from) {
        // Consumes the most recent started intent, so a second call on the same screen sees an
        // older intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent with no component, such as one naming only an action, counts as no screen.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // Wrapped so callers need no checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** The texts that a screen shows, in layout order. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown under a view, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString().trim();
    }

    private static void texts(View view, StringBuilder out) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                // Every non-empty text ends with " | ", and trim removes only the last space. For
                // example, "Login" then "OK" give "Login | OK |".
                out.append(text).append(" | ");
            }
        }
        // Depth-first in child index order. Buttons and edit texts are TextViews, so their text is
        // included too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
