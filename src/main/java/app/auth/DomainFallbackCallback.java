/*
 * Result handler for the last domain request made after the box config download fails. A token
 * still starts authentication through the observer's manager, while a failure is only logged and
 * nothing further is tried.
 */
package app.auth;

import app.convert.DomainResultCallback;
import com.lzy.base.ResponseThrowable;

public class DomainFallbackCallback implements DomainResultCallback {
    public final DomainObserver observer;

    public DomainFallbackCallback(DomainObserver domainObserver) {
        observer = domainObserver;
    }

    @Override
    public void onSuccess(String token) {
        DomainManager.authWithToken( observer.manager, token);
    }

    @Override
    public void onError(ResponseThrowable e) {
        //请求接口失败
        observer.manager.log.d("onError:" + observer.manager.index);
    }
}
