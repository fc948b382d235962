package com.garvero.beautytalk.di.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 文件下载用的 OkHttpClient / Retrofit
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DownLoadClient {
}
