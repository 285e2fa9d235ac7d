/*
 * Side action run when the auth stream is subscribed: it logs and, only when notify is set and a
 * callback exists, tells the callback that the request has started.
 */
package app.auth;

import core.mvp.ApiCallback;

import io.reactivex.functions.Consumer;

public class AuthSubscribeConsumer implements Consumer {

    public final AuthRequester authRequester;
    public final ApiCallback callback;
    public final boolean notify;

    public AuthSubscribeConsumer(AuthRequester authRequester, ApiCallback callback, boolean notify) {
        this.authRequester = authRequester;
        this.callback = callback;
        this.notify = notify;
    }

    @Override
    public void accept(Object value)throws Exception {
        authRequester.log.d("accept");
        if(callback !=null && notify) {
            callback.onStart();
        }
    }
}
