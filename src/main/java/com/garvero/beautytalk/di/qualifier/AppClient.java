package com.garvero.beautytalk.di.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 接口请求用的 OkHttpClient / Retrofit
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AppClient {
}
