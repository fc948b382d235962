/*
 * Retrofit interface with one GET whose full address is passed on each call through @Url;
 * @Streaming keeps the body unbuffered, so a large file is read as it arrives instead of held in
 * memory.
 */
package com.garvero.beautytalk.module.http.download;

import io.reactivex.Flowable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service for file downloads (app updates, avatars): the body is streamed, not buffered.
 */
public interface DownloadService {

    @Streaming
    @GET
    Flowable<ResponseBody> download(@Url String url);
}
