package com.dralatro.rbmanager.base;

import android.os.Handler;
import android.os.Looper;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the MVP presenters. V is the screen's view interface; it is dropped, and every request
 * still running is cancelled, when the screen detaches.
 */
public class BasePresenter<V> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Delivers results on the main thread, where the view may be touched.
     */
    protected static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);

    protected V mvpView;
    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        mvpView = view;
    }

    public void detachView() {
        mvpView = null;
        onUnsubscribe();
    }

    /**
     * Runs the request on an IO thread and reports to subscriber on the main thread, until
     * onUnsubscribe or detachView cancels it.
     */
    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(subscriber));
    }

    /**
     * Cancels every request added so far; later ones may be added again.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }
}
