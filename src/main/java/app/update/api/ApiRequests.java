/*
 * Builds OkGo requests and adapts them to RxJava Observables of the response. Shared static cache
 * settings, network first with the cache read only on failure and a 72-hour lifetime, are used by
 * getRequest and postRequest and also by AuthRequester. Each builder picks its converter and a
 * cache key prefix.
 */
package app.update.api;

import com.lzy.model.LzyResponse;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.mytv.util.Logger;

import io.reactivex.Observable;

public class ApiRequests {

    public static String defaultKey = "123456789";
    public static Logger log = Logger.getInstance();

    /**
     * With REQUEST_FAILED_READ_CACHE the network is tried first and a stored copy is returned only
     * when the request fails.
     */
    public static CacheMode cacheMode = CacheMode.REQUEST_FAILED_READ_CACHE;
    /**
     * 1000*60*60*72 ms is 259,200,000 ms, which is 72 hours; the L suffix makes the product a
     * long.
     */
    public static long cacheDuration = 1000*60*60*72L;

    /**
     * Callers subscribe to the returned Observable themselves and choose its schedulers.
     */
    public static Observable<Response<String>> getRequest(String url) {
        // Each URL has its own cache entry, under "1008_" and the URL.
        return new GetRequest<String>(url)
                .cacheMode(cacheMode)
                .cacheTime(cacheDuration)
                .cacheKey("1008_" + url)
                .converter(new TextConverter())
                .adapt(new ObservableResponse<String>());
    }

    public static Observable<Response<LzyResponse<String>>> postRequest(String url) {
        // Every URL shares the fixed key "1001_", so responses from different URLs replace one
        // cache entry.
        return new PostRequest<LzyResponse<String>>(url)
                .headers("mac", AppConfig.DeviceInfo.mac)
                .params("model", AppConfig.DeviceInfo.model)
                .cacheMode(cacheMode)
                .cacheTime(cacheDuration)
                .cacheKey("1001_")
                .converter(new LzyStringConverter())
                .adapt(new ObservableResponse<LzyResponse<String>>());
    }

    public static Observable<Response<LzyResponse<String>>> postNoCache(String url) {
        // NO_CACHE means no cache read or write, even though a key is set.
        return new PostRequest<LzyResponse<String>>(url)
                .headers("mac", AppConfig.DeviceInfo.mac)
                .params("model", AppConfig.DeviceInfo.model)
                .cacheMode(CacheMode.NO_CACHE)
                .cacheKey("1001_")
                .converter(new LzyStringListConverter())
                .adapt(new ObservableResponse<LzyResponse<String>>());
    }

    public static Observable<Response<String>> getBoxConfig() {
        // Unlike getRequest and postRequest, this sets no cacheTime.
        return new GetRequest<String>(AppConfig.boxConfigUrl)
                .cacheMode(cacheMode)
                .cacheKey("1003_")
                .converter(new PlainStringConverter())
                .adapt(new ObservableResponse<String>());
    }

}
