/*
 * Every level method prints to logcat at once and then queues an append of a formatted line to a
 * file, so callers never wait on disk. logCall lines go to the video log path and all others to
 * the app log path. One daemon thread drains the queue, which keeps the file lines in the order
 * they were submitted.
 */
package com.garvero.beautytalk.util;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 日志工具: debug / info / error lines, with or without a tag, and the call trace of the video
 * calls. Lines also go to the day's log file (AudioCacheDir.getAppLogPath / getVideoLogPath),
 * which the log collection uploads.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "beautytalk";
    private static final String CALL_TAG = "call";
    /**
     * The thread is a daemon, so it never keeps the process alive; lines still queued when the
     * process ends are lost.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LogUtil");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches logcat.
        Log.d(tag, String.valueOf(msg));
        write(false, "D", tag, msg);
    }

    public static void debug(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write(false, "I", tag, msg);
    }

    public static void info(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write(false, "E", tag, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    /**
     * 通话流程日志, kept in the video log.
     */
    public static void logCall(String msg) {
        Log.i(CALL_TAG, String.valueOf(msg));
        write(true, "I", CALL_TAG, msg);
    }

    private static void write(final boolean videoLog, String level, String tag, String msg) {
        // The line is built on the caller's thread, so the time and customer id are those of the
        // call, not of the later write. A new SimpleDateFormat is made each time because that
        // class is not thread-safe.
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date())
                + " " + level + "/" + tag + " [" + FileNameUtil.customerId + "] " + msg + "\n";
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                String path = videoLog ? AudioCacheDir.getVideoLogPath(0) : AudioCacheDir.getAppLogPath(0);
                Writer writer = null;
                try {
                    // The file is opened in append mode and closed again for every line, so the
                    // path is looked up afresh for each line.
                    writer = new OutputStreamWriter(new FileOutputStream(path, true), "UTF-8");
                    writer.write(line);
                } catch (IOException ignored) {
                    // no storage: the line stays in logcat only
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }
}
