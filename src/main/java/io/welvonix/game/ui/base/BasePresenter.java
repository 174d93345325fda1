/*
 * Base presenter that holds its view under three field names, the API clients, and a lazily
 * created CompositeSubscription. subscribe runs an observable on the io scheduler, delivers on the
 * main thread and tracks the result. detach, or release, clears all view fields and unsubscribes
 * everything tracked.
 */
package io.welvonix.game.ui.base;

import io.welvonix.game.api.ApiRetrofit;
import io.welvonix.game.api.ApiService;
import io.welvonix.game.api.NongyaoApi;
import io.welvonix.game.api.RetrofitClient;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V> {
    protected V view;
    /** The view under the names the older presenters use; set and cleared with view. */
    protected V mView;
    protected V attachedView;
    protected NongyaoApi apiService;
    /** The older ApiService interface, for the presenters written against it. */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    protected CompositeSubscription subscriptions;

    public BasePresenter(V view) {
        // Default-host client; getApi and its two aliases build a client for another host.
        apiService = RetrofitClient.getDefaultClient().getApiService();
        setView(view);
    }

    public void setView(V view) {
        this.view = view;
        this.mView = view;
        this.attachedView = view;
    }

    public void detach() {
        view = null;
        mView = null;
        attachedView = null;
        unsubscribe();
    }

    /** The fragments' name for detach. */
    public void release() {
        detach();
    }

    public NongyaoApi getApi(String host) {
        return RetrofitClient.getClient(host).getApiService();
    }

    public NongyaoApi getApiService(String host) {
        return getApi(host);
    }

    public NongyaoApi createService(String host) {
        return getApi(host);
    }

    public void addSubscription(Subscription subscription) {
        // Created lazily, so presenters that never subscribe allocate nothing.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /** Subscribes as subscribe does, so the subscription is tracked. */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        subscribe(observable, subscriber);
    }

    public void subscribe(Observable observable, Subscriber subscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        // Subscribes on io and observes on the main thread, so subscribers may touch views
        // directly.
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    public void unsubscribe() {
        // In RxJava 1, an unsubscribed CompositeSubscription cancels anything added later at once,
        // so subscriptions made after a detach with tracked work end immediately. An empty
        // composite is skipped and stays usable.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }
}
