/*
 * Runs one download: it builds a Retrofit service over the given OkHttpClient, calls onStart on
 * the caller's thread, then fetches and saves on an io thread and reports progress, finish and
 * errors on the main thread. The returned Disposable cancels the stream.
 */
package com.garvero.beautytalk.module.http.download;

import com.garvero.beautytalk.app.MsApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads a file by url through the given client and reports to a DownloadCallback.
 */
public class HttpDownloader {

    public Disposable download(OkHttpClient client, String url, final DownloadCallback<ResponseBody> callback) {
        // A new Retrofit instance is built on every call; the builder requires a base url, but the
        // absolute url passed to download replaces it.
        DownloadService service = new Retrofit.Builder()
                .baseUrl(MsApplication.hostUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DownloadService.class);
        // Runs synchronously, before the request is subscribed, on whatever thread called
        // download.
        callback.onStart();
        return service.download(url)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        if (!callback.isKeepBody()) {
                            callback.saveFile(body, new DownloadCallback.ProgressListener() {
                                @Override
                                public void onProgress(final long progress, final long total) {
                                    // saveFile calls the listener on the io thread, so each
                                    // progress step is posted to the main thread on its own.
                                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onProgress(progress, total);
                                        }
                                    });
                                }
                            });
                        }
                        // Receives the same body after the file is written, or straight away with
                        // keepBody, in which case the body has not been read yet.
                        callback.saveResponse(body);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    // The value is ignored; all the work already happened in doOnNext.
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network, HTTP and file-writing failures all arrive here on the main
                        // thread, and onFinish is then never called.
                        callback.onError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Reached only after doOnNext has finished without an error.
                        callback.onFinish();
                    }
                });
    }
}
