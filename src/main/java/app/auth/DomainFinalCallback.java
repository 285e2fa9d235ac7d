/*
 * Result handler for the request made once tryNextDomain has run out of candidates. A token still
 * starts authentication, while a failure only logs the index, since no further domain is tried.
 */
package app.auth;

import app.convert.DomainResultCallback;
import com.lzy.base.ResponseThrowable;

public class DomainFinalCallback implements DomainResultCallback {

    public final DomainManager manager;

    public DomainFinalCallback(DomainManager domainManager) {
        this.manager = domainManager;
    }

    @Override
    public void onSuccess(String token) {
        DomainManager.authWithToken( manager, token );
    }

    @Override
    public void onError(ResponseThrowable e) {
        //请求接口失败
        manager.log.d("onError:" + manager.index);
    }
}
