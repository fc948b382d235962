/*
 * Holder that hands out the two Retrofit interfaces it was built with. Both fields are final and
 * set once, so every caller of a given HttpHelper shares the same service instances; it does no
 * network work itself.
 */
package com.garvero.beautytalk.module.http;

import com.garvero.beautytalk.module.http.download.DownloadService;

/**
 * Holds the app's two Retrofit services: the API (ApiService) and file downloads
 * (DownloadService).
 */
public class HttpHelper {
    private final ApiService apiService;
    private final DownloadService downloadService;

    public HttpHelper(ApiService apiService, DownloadService downloadService) {
        this.apiService = apiService;
        this.downloadService = downloadService;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public DownloadService getDownloadService() {
        return downloadService;
    }
}
