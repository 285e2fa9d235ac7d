package app.auth;

import app.convert.DomainResultCallback;
import com.lzy.base.ResponseThrowable;

/**
 * Used by fetchDomains. A token starts authentication against the current domain. Failure calls
 * fetchDomains again, which takes the next index.
 */
public class DomainRetryCallback implements DomainResultCallback {

    public final DomainManager manager;

    public DomainRetryCallback(DomainManager domainManager) {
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
        manager.fetchDomains();
    }
}
