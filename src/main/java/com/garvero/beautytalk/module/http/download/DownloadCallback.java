/*
 * Base class for download listeners. HttpDownloader calls onStart, then on its worker thread runs
 * saveFile unless keepBody is set, and calls saveResponse in both cases. saveFile reports each
 * written chunk through a ProgressListener, which HttpDownloader forwards to onProgress on the
 * main thread. The directory, the file name and keepBody are fixed when the callback is built.
 */
package com.garvero.beautytalk.module.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Callbacks of one HttpDownloader download, all on the main thread except saveResponse: onStart,
 * then onProgress while the file is written to destFileDir/destFileName, then onFinish; or
 * onError. With keepBody true the body is not written but handed to saveResponse.
 */
public abstract class DownloadCallback<T> {
    private final String destFileDir;
    private final String destFileName;
    private final boolean keepBody;

    public DownloadCallback(String destFileDir, String destFileName, boolean keepBody) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        this.keepBody = keepBody;
    }

    public abstract void onStart();

    public abstract void onProgress(long progress, long total);

    public abstract void onFinish();

    public abstract void onError(Throwable e);

    /**
     * Called on the download thread with the response, after the file is written (or instead of
     * it when keepBody is true).
     */
    public abstract void saveResponse(T response);

    /**
     * Package-private: HttpDownloader reads it to decide whether saveFile runs.
     */
    boolean isKeepBody() {
        return keepBody;
    }

    /**
     * Writes the body to destFileDir/destFileName, calling progress with the bytes written so
     * far and the total (-1 when unknown).
     */
    File saveFile(ResponseBody body, ProgressListener progress) throws IOException {
        // Missing directories are created and an existing one is reused; if creating one fails,
        // nothing is opened or written.
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // An existing file with this name is overwritten, because FileOutputStream truncates it.
        File file = new File(dir, destFileName);
        // contentLength is -1 when the server sends no length, and that -1 goes to the listener
        // unchanged.
        long total = body.contentLength();
        long written = 0;
        // Each read fills at most 8192 bytes and is followed by one progress call, so a 20000-byte
        // body gives at least three calls, for example at 8192, 16384 and 20000.
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
                progress.onProgress(written, total);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    /**
     * Internal hook, so saveFile need not know which thread onProgress has to run on.
     */
    interface ProgressListener {
        void onProgress(long progress, long total);
    }
}
