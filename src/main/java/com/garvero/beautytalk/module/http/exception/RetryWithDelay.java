/*
 * Retry policy for Flowable.retryWhen: each upstream error becomes either a delay timer, whose
 * emission makes retryWhen resubscribe, or the error itself, which ends the chain; one counter on
 * the instance decides which.
 */
package com.garvero.beautytalk.module.http.exception;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * For Flowable.retryWhen: resubscribes up to maxRetries times, waiting delayMillis before each
 * retry; after that the last error goes downstream.
 */
public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Counts every error this instance has seen and nothing resets it, so one instance gives a
     * single retry budget for its whole life.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) throws Exception {
        return errors.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable throwable) throws Exception {
                // With maxRetries 3, errors one to three each get a delayMillis timer and a new
                // try; the fourth makes retryCount 4 and is passed on.
                if (++retryCount <= maxRetries) {
                    return Flowable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Flowable.error(throwable);
            }
        });
    }
}
