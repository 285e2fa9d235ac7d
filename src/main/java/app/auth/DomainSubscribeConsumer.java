package app.auth;

import core.mvp.ApiCallback;

import d.a.b.b_2;
import d.a.d.g_2;

/**
 * Calls onStart only when callback is non-null and notify is true. fetchDomains passes
 * notify=false, so onStart never fires for the box config request.
 */
public class DomainSubscribeConsumer implements g_2 {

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
        b_2 disposable = (b_2)value;
        manager.log.d("accept");
        if(callback !=null && notify) {
            callback.onStart();
        }
    }
}
