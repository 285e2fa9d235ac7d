/*
 * What a view hears of a request: its subscription, its start, an error with a tag, and its
 * completion. scope returns an ObservableConverter, used with Observable.as, that cuts a stream
 * short when the view ends; AuthActivity does this with takeUntil.
 */
package core.mvp;

import com.lzy.base.ResponseThrowable;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.disposables.Disposable;

/**
 * What a view hears of a request.
 */
public interface ApiCallback {
    void onSubscribe(Disposable d);

    void onStart();

    void onError(String tag, ResponseThrowable e);

    void onComplete();

    /**
     * Binds a request to the view's life.
     */
    <T> ObservableConverter<T, Observable<T>> scope();
}
