/*
 * Receives the outcome of the DMService.fetchToken call that TokenObserver makes when no cached
 * token exists. A token leads to a fresh requestDomain call that reuses the observer's result
 * callback, ApiCallback and notify flags but passes false as its last flag. A failure is logged
 * and reported to the ApiCallback tagged "Token ".
 */
package app.auth;

import app.convert.TokenResultCallback;
import com.lzy.base.ResponseThrowable;
import com.mytv.base.ExceptionHandle;

public class TokenCallback implements TokenResultCallback {

    public final TokenObserver observer;

    public TokenCallback(TokenObserver tokenObserver) {
        this.observer = tokenObserver;
    }

    @Override
    public void onSuccess(String token) {
        TimeSyncRepository.getLogger(observer.domainRequester).d("onSuccess:"+token);
        // The token itself is not passed on; it is only logged, and requestDomain is called again.
        observer.domainRequester.requestDomain(observer.resultCallback,
                observer.callback,
                observer.notifyComplete,
                observer.notifyNext,
                false);
    }

    @Override
    public void onError(ResponseThrowable e) {
        TimeSyncRepository.getLogger(observer.domainRequester).d("onError:"+e.message);
        ResponseThrowable responseThrowable = ExceptionHandle.handleException( e );
        if(observer.callback !=null) {
            observer.callback.onError("Token ", responseThrowable);
        }
    }

}
