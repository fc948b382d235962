/*
 * A process-wide singleton around one serialized publish processor. post pushes an event in,
 * toObservable filters the stream by type, and subscribe also moves delivery to the main thread.
 * Owners tie their subscriptions to a composite kept per owner, so unregister can dispose them all
 * at once. Until unregister is called, the map keeps both the owner and its composite reachable.
 */
package com.garvero.beautytalk.util.rx;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * App-wide event bus. Events posted are delivered, on the posting thread, to the streams of
 * their type subscribed at that moment; nothing is replayed to later subscribers.
 */
public class RxBus {
    /**
     * volatile makes the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile RxBus instance;

    /**
     * toSerialized lets post call onNext from several threads at once, which a plain
     * PublishProcessor does not allow.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * The stream of events of the given type. Each subscriber buffers what it has not yet taken.
     */
    public <T> Flowable<T> toObservable(Class<T> eventType) {
        // The buffer is made per subscriber, so a slow consumer queues events without limit
        // instead of failing with MissingBackpressureException. ofType drops events that are not
        // instances of the type and passes subclasses through.
        return bus.onBackpressureBuffer().ofType(eventType);
    }

    /**
     * Subscribes to events of the given type, delivered on the main thread.
     */
    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> onNext, Consumer<Throwable> onError) {
        // onNext runs on the main thread whatever thread posted. An error ends the subscription,
        // so later events are not received.
        return toObservable(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Ties a subscription to an owner (an activity); unregister(owner) disposes it.
     */
    public void bindLifecycle(Object owner, Disposable disposable) {
        if (owner == null || disposable == null) {
            return;
        }
        // The map is locked because bindings and unregister calls can come from different threads.
        // The first binding for an owner creates that owner's composite, and owners are matched by
        // equals and hashCode.
        synchronized (subscriptions) {
            CompositeDisposable composite = subscriptions.get(owner);
            if (composite == null) {
                composite = new CompositeDisposable();
                subscriptions.put(owner, composite);
            }
            composite.add(disposable);
        }
    }

    public void unregister(Object owner) {
        CompositeDisposable composite;
        synchronized (subscriptions) {
            // The composite is removed under the lock but disposed outside it. An unknown owner
            // does nothing, and a later bindLifecycle for the same owner starts a fresh composite.
            composite = subscriptions.remove(owner);
        }
        if (composite != null) {
            composite.dispose();
        }
    }
}
