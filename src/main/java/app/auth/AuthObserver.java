/*
 * Final RxJava observer of the authentication stream that AuthRequester builds. It forwards the
 * subscription and any errors to the ApiCallback, hands each result string to the StringCallback,
 * and reports completion only when notify is set. Every step logs through the owning
 * AuthRequester's logger.
 */
package app.auth;

import app.convert.StringCallback;
import core.mvp.ApiCallback;
import com.lzy.base.ResponseThrowable;
import com.mytv.base.ExceptionHandle;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class AuthObserver implements Observer {

    public final AuthRequester authRequester;
    public final ApiCallback callback;
    public final StringCallback stringCallback;
    public final boolean notify;

    public AuthObserver(AuthRequester authRequester, ApiCallback callback, StringCallback stringCallback, boolean notify) {
        this.authRequester = authRequester;
        this.callback = callback;
        this.stringCallback = stringCallback;
        this.notify = notify;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription is forwarded whenever a callback exists, whatever notify says.
        if(callback !=null) {
            callback.onSubscribe(d);
        }
        authRequester.log.d("onSubscribe");
    }

    @Override
    public void onNext(Object value)  {
        // ResponseMapper runs just upstream and emits the body's data string, so this cast holds
        // for the chain AuthRequester builds.
        String result = (String)value;
        authRequester.log.d("onNext:"+result);
        if(stringCallback !=null) stringCallback.handleResultCode(result);
    }

    @Override
    public void onError(Throwable e) {
        authRequester.log.d("onError");
        e.printStackTrace();
        // ExceptionHandle turns the raw throwable into the ResponseThrowable the callback takes,
        // tagged "Auth ".
        ResponseThrowable responseThrowable = ExceptionHandle.handleException( e );
        if(callback !=null) {
            callback.onError("Auth ", responseThrowable);
        }
    }

    @Override
    public void onComplete() {
        authRequester.log.d("onComplete");
        // Completion needs both a callback and notify; onSubscribe and onError ignore notify.
        if(callback !=null && notify) {
            callback.onComplete();
        }
    }
}
