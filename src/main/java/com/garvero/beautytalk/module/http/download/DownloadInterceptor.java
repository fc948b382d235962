/*
 * OkHttp interceptor that swaps each response body for a wrapper counting bytes as they are read.
 * The counting happens while the consumer reads, not when the response arrives, so events come
 * from whichever thread reads the body, which for downloads is the worker running
 * DownloadCallback.saveFile.
 */
package com.garvero.beautytalk.module.http.download;

import com.garvero.beautytalk.module.event.FileLoadEvent;
import com.garvero.beautytalk.util.rx.RxBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Interceptor of the download client: as a response body is read, the bytes read so far and the
 * total are posted on the RxBus as FileLoadEvent (MainActivity shows them in the update dialog).
 */
public class DownloadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes out unchanged; only the response body is replaced.
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body()))
                .build();
    }

    /**
     * Passes content type and length through to the wrapped body and only intercepts reads.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is built once and cached, so repeated source() calls share one
            // byte count instead of starting again from zero.
            if (source == null) {
                source = Okio.buffer(progressSource(body.source()));
            }
            return source;
        }

        private Source progressSource(Source upstream) {
            return new ForwardingSource(upstream) {
                private long bytesLoaded;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // A result of -1 marks the end of the body and is passed on without posting an
                    // event.
                    long read = super.read(sink, byteCount);
                    if (read != -1) {
                        bytesLoaded += read;
                        // One event per read with the running count: a 20000-byte body read in
                        // 8192-byte chunks posts 8192, 16384 and then 20000, each with the same
                        // total, or -1 when the length is unknown.
                        RxBus.getInstance().post(new FileLoadEvent(contentLength(), bytesLoaded));
                    }
                    return read;
                }
            };
        }
    }
}
