/*
 * Observer of the token stream for the current domain. On error with retryOnEmpty set and no
 * cached token for the current domain, it asks DMService for a token through a TokenCallback,
 * which then repeats the domain request. Otherwise the error goes to the callback. notifyNext is
 * not read here and is only carried over to TokenCallback.
 */
package app.auth;

import android.text.TextUtils;

import app.convert.DomainResultCallback;
import app.update.api.AppConfig;
import core.mvp.ApiCallback;
import com.lzy.base.ResponseThrowable;
import com.mytv.base.ExceptionHandle;
import com.mytv.service.DMService;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Handles the token stream for the current domain. Only non-empty tokens reach resultCallback.
 */
public class TokenObserver implements Observer {

    public final TimeSyncRepository domainRequester;
    public final ApiCallback callback;
    public final boolean notifyComplete;
    public final boolean notifyNext;
    /**
     * When true, an error with no cached token triggers a fetchToken attempt instead of reporting
     * the error.
     */
    public final boolean retryOnEmpty;
    public final DomainResultCallback resultCallback;


    public TokenObserver(TimeSyncRepository domainRequester,
                         ApiCallback callback,
                         DomainResultCallback resultCallback,
                         boolean retryOnEmpty,
                         boolean notifyComplete,
                         boolean notifyNext) {
        this.domainRequester = domainRequester;
        this.callback = callback;
        this.resultCallback = resultCallback;
        this.retryOnEmpty = retryOnEmpty;
        this.notifyComplete = notifyComplete;
        this.notifyNext = notifyNext;
    }


    @Override
    public void onSubscribe(Disposable d) {
        if(callback !=null) {
            callback.onSubscribe(d);
        }
        TimeSyncRepository.getLogger(domainRequester).d("onSubscribe");
    }

    @Override
    public void onNext(Object value) {
        String token = (String)value;
        TimeSyncRepository.getLogger(domainRequester).d("onNext:"+token);
        // A null or empty token is dropped without telling either callback, so that chain stops
        // here apart from a later onComplete.
        if(resultCallback !=null && !TextUtils.isEmpty( token ) ) {
            resultCallback.onSuccess(token);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The cache is keyed by the static current domain, so the lookup follows whichever domain
        // DomainManager selected last.
        String utctime = DMService.tokenCache.get(AppConfig.AliasConfig.domain);
        TimeSyncRepository.getLogger(domainRequester).d("onError:" + utctime +" "+retryOnEmpty);
        if(retryOnEmpty && TextUtils.isEmpty( utctime )) {
            // fetchToken gets a null callback and false flags, so its result arrives only through
            // TokenCallback; the original error is not reported on this path.
            DMService.fetchToken(new TokenCallback(this), null, false, false, AppConfig.AliasConfig.domain);
        }else {
            ResponseThrowable responseThrowable = ExceptionHandle.handleException(e);
            if (callback != null) {
                callback.onError("Token ", responseThrowable);
            }
        }
    }

    @Override
    public void onComplete() {
        TimeSyncRepository.getLogger(domainRequester).d("onComplete");
        if(callback !=null && notifyComplete) {
            callback.onComplete();
        }
    }
}
