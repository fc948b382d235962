/*
 * Builds paths for the app's folders on external storage and reads or writes a few files there.
 * Every folder getter goes through dir or getCacheDir, which try to create the folder on each call
 * without reporting a failure. Log file names carry a day stamp computed by day. writeCallLog and
 * getFileMd5 turn I/O failures into an empty-string result instead of throwing.
 */
package com.garvero.beautytalk.util;

import android.os.Environment;

import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.app.MsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The app's folders on the external storage (msLive/...), its log files, and file helpers.
 */
public class AudioCacheDir {

    /**
     * The external storage root, ending with a separator.
     */
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * 音频缓存目录
     */
    public static String getPath() {
        return dir("audio");
    }

    public static String getMusicDir() {
        return dir("music");
    }

    public static String getDownloadDir() {
        return dir("update");
    }

    public static String getScreenShotDir() {
        return dir("screenshot");
    }

    /**
     * The folder "name" in this app's folder under Android/data.
     */
    public static String getCacheDir(String name) {
        // Unlike dir, this builds a path under Android/data/<package>, not under the ROOT_DIR_NAME
        // folder.
        File folder = new File(Environment.getExternalStorageDirectory(),
                "Android" + File.separator + "data" + File.separator
                        + MsApplication.getAppContext().getPackageName() + File.separator + name);
        // The result of mkdirs is ignored: a folder that already exists and one that cannot be
        // made both yield the same path.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static String getCrashLogPath() {
        return new File(dir("log"), "crash.txt").getAbsolutePath();
    }

    /**
     * 程序日志 of the day logDay days ago.
     */
    public static String getAppLogPath(int logDay) {
        // logDay 0 gives app_ followed by today's yyyyMMdd stamp, and logDay 1 gives the previous
        // day's; the crash and call logs share the same folder.
        return new File(dir("log"), "app_" + day(logDay) + ".txt").getAbsolutePath();
    }

    /**
     * 视频(通话)日志 of the day logDay days ago.
     */
    public static String getVideoLogPath(int logDay) {
        return new File(dir("log"), "video_" + day(logDay) + ".txt").getAbsolutePath();
    }

    /**
     * Writes the call records to the call log file; its path, or "" when it could not be written.
     */
    public static String writeCallLog(String content) {
        File file = new File(dir("log"), "call_log.txt");
        Writer writer = null;
        try {
            // Passing false truncates the file, so it holds only the latest content; UTF-8 is
            // named explicitly instead of relying on the platform default.
            writer = new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8");
            writer.write(content);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // The empty path signals failure; the finally block still closes the writer.
            return "";
        } finally {
            close(writer);
        }
    }

    /**
     * 清除音频缓存
     */
    public static void clearCache() {
        // Deletes the audio folder itself, but the next call to getPath recreates it empty.
        delete(new File(getPath()));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file or an unreadable folder, which is where the
        // recursion stops.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because a folder can only be deleted once it is empty;
        // individual failures are ignored.
        file.delete();
    }

    /**
     * The MD5 of the file's bytes in lower-case hex, or "" when it cannot be read.
     */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reading in 8 KB chunks keeps memory use flat for large files; only the first len
            // bytes of each read are added to the digest.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return FileNameUtil.toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        } finally {
            close(in);
        }
    }

    private static String dir(String name) {
        // getRootDir already ends with a separator, so the concatenation forms root/ROOT_DIR_NAME
        // with no doubled or missing slash.
        File folder = new File(getRootDir() + AppConstants.ROOT_DIR_NAME, name);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    private static String day(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting from the day of the month rolls back across month and year boundaries; for
        // example, three days before the 2nd of a month falls in the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // The stamp uses the device's default time zone; Locale.CHINA only fixes the digits and
        // format symbols.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.getTime());
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            // Close errors are swallowed, so a failed close never masks a result that was already
            // computed.
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
