/*
 * Side action run when the box config stream is subscribed: it logs and calls onStart only when
 * notify is set and a callback exists, and DomainManager builds it with notify false.
 */
package app.auth;

import core.mvp.ApiCallback;

import io.reactivex.functions.Consumer;

public class DomainSubscribeConsumer implements Consumer {

    public final DomainManager manager;
    public final ApiCallback callback;
    public final boolean notify;

    public DomainSubscribeConsumer(DomainManager manager, ApiCallback callback, boolean notify) {
        this.manager = manager;
        this.callback = callback;
        this.notify = notify;
    }

    @Override
    public void accept(Object value)throws Exception {
        manager.log.d("accept");
        if(callback !=null && notify) {
            callback.onStart();
        }
    }
}
