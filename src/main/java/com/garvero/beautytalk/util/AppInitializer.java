/*
 * Installs a default uncaught-exception handler that chains to the handler installed before it. On
 * a crash it first appends an entry to the crash log (a timestamp, the thread name, device info
 * and the stack trace) and then passes the crash on.
 */
package com.garvero.beautytalk.util;

import android.app.Application;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide set-up that MsApplication runs once: uncaught crashes are appended to the crash log
 * (AudioCacheDir.getCrashLogPath, collected with the other logs) before the previous handler runs.
 */
public class AppInitializer {

    public static void init(Application application) {
        // Captured before it is replaced, so the crash still reaches whatever handler was there
        // before.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                writeCrash(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private static void writeCrash(Thread thread, Throwable throwable) {
        PrintWriter writer = null;
        try {
            // Append mode keeps the earlier crashes in the file.
            writer = new PrintWriter(new FileOutputStream(AudioCacheDir.getCrashLogPath(), true));
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())
                    + " thread " + thread.getName() + " " + ScreenUtils.getDeviceInfo());
            // The stack trace follows the header line, so each entry is one header line followed
            // by its trace.
            throwable.printStackTrace(writer);
        } catch (IOException ignored) {
            // no storage: only the previous handler reports the crash
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
