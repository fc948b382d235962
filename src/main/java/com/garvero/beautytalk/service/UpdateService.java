/*
 * Started service that downloads an installer with the app's shared HTTP client through
 * HttpDownloader. Start, progress and saveResponse callbacks are left empty; only onFinish posts
 * an event, and an error stops the service without posting anything.
 */
package com.garvero.beautytalk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.event.UpdateEvent;
import com.garvero.beautytalk.module.http.download.DownloadCallback;
import com.garvero.beautytalk.module.http.download.HttpDownloader;
import com.garvero.beautytalk.util.AudioCacheDir;
import com.garvero.beautytalk.util.FileNameUtil;
import com.garvero.beautytalk.util.rx.RxBus;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * 下载新版本安装包：url 取自 intent 的 "url"，下载到更新目录，完成后发出 UpdateEvent 让 MainActivity 安装。
 * 进度由下载客户端以 FileLoadEvent 发出。
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // intent must be non-null and carry a "url" extra; nothing here checks either.
        String url = intent.getStringExtra("url");
        // 与 StartupPresenter.checkUpdate 查找已下载安装包的路径相同
        final String fileName = FileNameUtil.getFileName(url) + ".apk";
        // file is built from the same directory and name handed to the callback below, so the
        // event's path names that file: if getFileName returns "v2", it is the download dir plus
        // "v2.apk".
        final File file = new File(AudioCacheDir.getDownloadDir(), fileName);
        new HttpDownloader().download(MsApplication.getAppComponent().getHttpClient(), url,
                new DownloadCallback<ResponseBody>(AudioCacheDir.getDownloadDir(), fileName, false) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                    }

                    @Override
                    public void onFinish() {
                        UpdateEvent event = new UpdateEvent();
                        // Only success posts an event, so updateStatus is always true here.
                        event.updateStatus = true;
                        event.filePath = file.getAbsolutePath();
                        RxBus.getInstance().post(event);
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed download ends the service silently; MainActivity gets no event.
                        stopSelf();
                    }

                    @Override
                    public void saveResponse(ResponseBody response) {
                    }
                });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
