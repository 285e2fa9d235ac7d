/*
 * Maps the raw box config response into a JDomain on the computation scheduler. A config that
 * differs from the saved copy becomes the manager's currentDomain and is persisted, while an
 * identical one yields the shared UNCHANGED marker instead.
 */
package app.auth;

import com.lzy.okgo.model.Response;
import com.mytv.base.MyApplication;
import com.mytv.bean.http.JDomain;
import com.mytv.util.SharedPreferencesUtils;

import io.reactivex.functions.Function;

public class DomainMapper implements Function {

    /** Stands for "nothing new arrived", as a stream carries no null. */
    public static final JDomain UNCHANGED = new JDomain();

    public final DomainManager manager;

    public DomainMapper(DomainManager domainManager) {
        this.manager = domainManager;
    }

    @Override
    public Object apply(Object value) throws Exception {
        Response<String> response = (Response<String> )value;
        String config = response.body();
        manager.log.d("apply isFromCache:"+response.isFromCache() +" isSuccessful:"+response.isSuccessful());
        // Parsing runs before the comparison, so even an unchanged config must decode; a bad or
        // null body throws here and the stream goes to DomainObserver.onError.
        JDomain info = manager.parseDomain(config);

        // The comparison is against savedDomainJson in the manager; only SharedPreferences
        // receives the new text here.
        if(!manager.savedDomainJson.equals(config)) {
            manager.log.d("JDomain not same");

            manager.currentDomain = info;
            SharedPreferencesUtils.saveDomainJson(MyApplication.instance, config );
        }else {
            manager.log.d("JDomain is same");
            // Returning UNCHANGED tells DomainObserver nothing new arrived.
            info = UNCHANGED;
        }
        return info;
    }
}
