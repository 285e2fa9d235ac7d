/*
 * Final observer of the box config stream that DomainManager.fetchDomains starts. A changed config
 * restarts the domain walk through tryNextDomain, and an unchanged one is reported to the callback
 * as an error. A failed download is reported as well and followed by one more domain request,
 * handled by DomainFallbackCallback.
 */
package app.auth;

import core.mvp.ApiCallback;
import com.lzy.base.ResponseThrowable;
import com.mytv.base.ExceptionHandle;
import com.mytv.bean.http.JDomain;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Receives the parsed box config from DomainMapper, or DomainMapper.UNCHANGED when the config is
 * unchanged.
 */
public class DomainObserver implements Observer {

    public final DomainManager manager;
    public final ApiCallback callback;

    public final boolean notify;

    public DomainObserver(DomainManager manager, ApiCallback callback, boolean notify) {
        this.manager = manager;
        this.callback = callback;
        this.notify = notify;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if(callback !=null) {
            callback.onSubscribe(d);
        }
        manager.log.d("onSubscribe");
    }

    @Override
    public void onNext(Object value) {
        JDomain info = (JDomain)value;
        manager.log.d("onNext:"+info);
        // Anything but UNCHANGED means the config changed, so index restarts at 0 and tryNextDomain
        // walks the new list. UNCHANGED is reported as error 1001.
        if(info !=DomainMapper.UNCHANGED) {
            // The reset must come before retryDomains so tryNextDomain starts at the first entry
            // of the new currentDomain.
            manager.index = 0;
            DomainManager.retryDomains(manager);
        }else {
            if(callback !=null) {
                // No walk happens for an unchanged config; the ResponseThrowable built here
                // carries code 1001 so the callback still sees a failure.
                callback.onError("Domain ",new ResponseThrowable(new IllegalStateException("NETWORK_ERROR"),1001));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        manager.log.d("onError:");
        e.printStackTrace();
        ResponseThrowable responseThrowable = ExceptionHandle.handleException( e );
        if(callback !=null) {
            callback.onError("Domain ", responseThrowable);
        }
        // The fallback request runs even when callback is null, and it uses whatever
        // AliasConfig.domain was last set to.
        manager.domainRequester.requestDomain(new DomainFallbackCallback(this), this.manager.view, false, false, true);
    }

    @Override
    public void onComplete() {
        manager.log.d("onComplete");
        // Completion needs both a callback and notify; DomainManager builds this observer with
        // notify false.
        if(callback !=null && notify) {
            callback.onComplete();
        }
    }
}
