/*
 * Holds reusable RxJava stream adapters that are applied with compose. One runs the subscription
 * on the io scheduler and delivers results on the Android main thread. One turns a coded server
 * reply into its payload or an error. One wraps a single value in a stream. None of them depends
 * on the others.
 */
package com.garvero.beautytalk.util.rx;

import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * Transformers for request and event streams.
 */
public final class RxTransformers {

    /**
     * Private so the class only serves as a holder of static factories and is never instantiated.
     */
    private RxTransformers() {
    }

    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // subscribeOn moves the upstream subscription, for example a network call, to io
                // wherever it sits in the chain. observeOn only switches threads for operators
                // placed after this transformer, so anything composed later also runs on the main
                // thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps a reply: code 0 gives its data (a success without data completes without an item);
     * any other code fails the stream with an ApiException carrying the reply's code and message.
     */
    public static <T> FlowableTransformer<HttpResponse<T>, T> handleResult() {
        return new FlowableTransformer<HttpResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<HttpResponse<T>> upstream) {
                // flatMap is used rather than map because a reply may turn into zero items or into
                // an error, and map can return neither. A reply with code 0 and data X becomes
                // exactly one item X.
                return upstream.flatMap(new Function<HttpResponse<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(HttpResponse<T> response) throws Exception {
                        if (response.getCode() == AppConstants.ResponseCodes.SUCCESS) {
                            T data = response.getData();
                            return data == null ? Flowable.<T>empty() : Flowable.just(data);
                        }
                        // The error terminates the whole stream, so any later replies from the
                        // same upstream are not processed.
                        return Flowable.error(new ApiException(response.getCode(), response.getMessage()));
                    }
                });
            }
        };
    }

    /**
     * A stream that emits the given value once and completes.
     */
    public static <T> Flowable<T> createData(T data) {
        return Flowable.just(data);
    }
}
