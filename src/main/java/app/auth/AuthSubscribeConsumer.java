package app.auth;

import core.mvp.ApiCallback;

import d.a.b.b_2;
import d.a.d.g_2;

public class AuthSubscribeConsumer implements g_2 {

    public final AuthRequester authRequester;
    public final ApiCallback callback;
    public final boolean notify;

    public AuthSubscribeConsumer(AuthRequester authRequester, ApiCallback callback, boolean notify) {
        this.authRequester = authRequester;
        this.callback = callback;
        this.notify = notify;
    }

    /**
     * onStart fires only when callback is non-null and notify is true.
     */
    @Override
    public void accept(Object value)throws Exception {
        b_2 disposable = (b_2)value;
        authRequester.log.d("accept");
        if(callback !=null && notify) {
            callback.onStart();
        }
    }
}
