/*
 * Builds and fires the authentication POST against the currently selected domain. The body carries
 * the device parameters encrypted with the utctime value plus an encoded device field, utctime
 * also goes out as a header, and AuthConverter decodes the reply. The stream does the network call
 * on the io scheduler, maps on computation through ResponseMapper and delivers to AuthObserver on
 * the main thread.
 */
package app.auth;

import common.util.JsonUtils;
import app.convert.StringCallback;
import app.crypto.AesCodec;
import app.update.api.ApiRequests;
import app.update.api.AppConfig;
import app.update.api.AuthConverter;
import core.mvp.ApiCallback;
import com.lzy.model.LzyResponse;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.mytv.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AuthRequester {
    public Logger log = Logger.getInstance();

    public void requestAuth(StringCallback stringCallback, ApiCallback callback, boolean notify, String utctime, boolean dispose) {
        // The URL is read from the static AppConfig.AliasConfig.domain at call time, so the caller
        // must have chosen the domain first, as DomainManager does before asking for a token.
        String url = AppConfig.baseUrl + AppConfig.AliasConfig.domain + "/api5/desktop/v5/stbauth?";
        ApiRequests.log.d("token:" + utctime);
        String params = JsonUtils.buildParams();
        ApiRequests.log.d("params:" + params);

        HttpHeaders headers = new HttpHeaders();
        headers.put("utctime", utctime);

        HttpParams httpParams = new HttpParams();
        // The same utctime feeds the header and both encodings, so all three agree within one
        // request.
        httpParams.put("key", AesCodec.encrypt(params,utctime));
        httpParams.put("dev", AesCodec.encodeDev(utctime));

        PostRequest<LzyResponse<String>> request = new PostRequest<LzyResponse<String>>(url)
                .headers(headers)
                .params(httpParams)
                .cacheMode(ApiRequests.cacheMode)
                .cacheTime(ApiRequests.cacheDuration)
                .cacheKey("1002_")
                .converter(new AuthConverter());

        Observable<Response<LzyResponse<String>>> observable = request.adapt(new ObservableResponse<LzyResponse<String>>());
        // With dispose true, callback.scope() is called, so callback must be non-null then; with
        // dispose false it may be null.
        if(dispose) observable = observable.as(callback.scope());

        // doOnSubscribe sits before the first observeOn, so onStart fires during subscription,
        // before the request result is mapped and delivered.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new AuthSubscribeConsumer(this, callback, notify))
                .observeOn(Schedulers.computation())
                .map(new ResponseMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuthObserver(this, callback, stringCallback, notify));

    }


}
