/*
 * Fetches the current domain's server time ("utctime") and hands it to a TokenObserver, together
 * with this repository, the view callback and three flags. Both request methods build the URL from
 * AppConfig.AliasConfig.domain at call time, so they follow whatever domain is current at that
 * moment. They differ only in caching and in where a failure goes. serverTime is the shared
 * pipeline: the network call runs on the io scheduler, unwrapping runs on computation, and
 * delivery happens on the main thread.
 */
package app.auth;

import app.convert.DomainResultCallback;
import app.update.api.ApiRequests;
import app.update.api.AppConfig;
import core.mvp.ApiCallback;
import com.lzy.model.LzyResponse;
import com.lzy.okgo.model.Response;
import com.mytv.base.ExceptionHandle;
import com.mytv.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Gets the server time ("utctime") of AppConfig.AliasConfig.domain and hands it to a TokenObserver.
 */
public class TimeSyncRepository {
    public Logger log = Logger.getInstance();

    public static Logger getLogger(TimeSyncRepository repository) {
        return repository.log;
    }

    /**
     * Cached request. A failure reaches TokenObserver.onError, which may fetch a fresh token.
     */
    public void requestDomain(DomainResultCallback resultCallback, ApiCallback callback,
                              boolean notifyComplete, boolean notifyNext, boolean retryOnEmpty) {
        // TokenObserver takes its arguments in a different order from this method's parameters:
        // callback comes before resultCallback, and retryOnEmpty comes before the two notify
        // flags.
        serverTime(ApiRequests.postRequest(AppConfig.url(AppConfig.AliasConfig.domain, "utctime")))
                .subscribe(new TokenObserver(this, callback, resultCallback, retryOnEmpty, notifyComplete, notifyNext));
    }

    /**
     * One uncached try. A failure goes to resultCallback.onError, so the caller moves on to its next domain.
     */
    public void requestDomainOnce(DomainResultCallback resultCallback, ApiCallback callback,
                                  boolean notifyComplete, boolean notifyNext, boolean retryOnEmpty) {
        serverTime(ApiRequests.postNoCache(AppConfig.url(AppConfig.AliasConfig.domain, "utctime")))
                .onErrorResumeNext((Throwable e) -> {
                    log.d("requestDomainOnce onError:" + e);
                    resultCallback.onError(ExceptionHandle.handleException(e));
                    return Observable.empty();
                })
                .subscribe(new TokenObserver(this, callback, resultCallback, retryOnEmpty, notifyComplete, notifyNext));
    }

    /**
     * RxJava 2 forbids null items, so a null body or null data turns into an onError on the stream
     * rather than a null token.
     */
    public static Observable<String> serverTime(Observable<Response<LzyResponse<String>>> request) {
        return request.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(response -> response.body().data)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
