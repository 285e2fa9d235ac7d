/*
 * Result handler used by DomainManager.tryNextDomain. A token starts authentication against the
 * domain just selected, and a failure calls tryNextDomain again so the next candidate is tried.
 */
package app.auth;

import app.convert.DomainResultCallback;
import com.lzy.base.ResponseThrowable;

public class DomainCallback implements DomainResultCallback {

    public final DomainManager manager;

    public DomainCallback(DomainManager domainManager) {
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
        //continue fetching until final
        manager.tryNextDomain();
    }
}
