/*
 * Immutable progress snapshot that DownloadInterceptor posts on every read; total is -1 when the
 * response gives no length, so any percentage must check for that first.
 */
package com.garvero.beautytalk.module.event;

/**
 * Download progress of a file, in bytes.
 */
public class FileLoadEvent {

    private long total;
    private long bytesLoaded;

    public FileLoadEvent(long total, long bytesLoaded) {
        this.total = total;
        this.bytesLoaded = bytesLoaded;
    }

    public long getTotal() {
        return total;
    }

    public long getBytesLoaded() {
        return bytesLoaded;
    }
}
