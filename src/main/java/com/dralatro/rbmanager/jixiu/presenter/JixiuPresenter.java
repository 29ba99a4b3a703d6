package com.dralatro.rbmanager.jixiu.presenter;

import com.dralatro.rbmanager.base.BasePresenter;
import com.dralatro.rbmanager.jixiu.api.JixiuApi;
import com.dralatro.rbmanager.jixiu.presenter.view.IJixiuView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Base of the repair presenters: a call's answer goes to the given callback, a failure (no
 * network, no answer) to the view's onError with the type that names the call.
 */
public class JixiuPresenter<V extends IJixiuView> extends BasePresenter<V> {

    public JixiuPresenter(V view) {
        super(view);
    }

    protected static JixiuApi api() {
        return JixiuApi.SERVICE;
    }

    public <T> void request(Observable<T> call, final int type, final Action1<T> onAnswer) {
        addSubscription(call, new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mvpView != null) {
                    mvpView.onError(e, type);
                }
            }

            @Override
            public void onNext(T t) {
                if (mvpView != null) {
                    onAnswer.call(t);
                }
            }
        });
    }
}
