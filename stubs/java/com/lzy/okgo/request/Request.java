// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry here serves: only the members the app calls.
// The HTTP work is handed on to okhttp3; the cache lives in memory.
package com.lzy.okgo.request;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request<T, R>> {

    private static final OkHttpClient client = new OkHttpClient();
    /** cacheKey -> {converted body, HTTP code, time stored} */
    private static final Map<String, Object[]> cache = Collections.synchronizedMap(new HashMap<>());

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final HttpHeaders headers = new HttpHeaders();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /** -1: the cached response never expires. */
    private long cacheTime = -1;
    private String cacheKey;
    private Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request.Builder build();

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return self();
    }

    public Observable<Response<T>> adapt(ObservableResponse<T> adapter) {
        return adapter.adapt(this);
    }

    /**
     * Runs the call. A failure, or a status outside 2xx, throws, unless REQUEST_FAILED_READ_CACHE has a
     * response under cacheKey that is younger than cacheTime.
     */
    @SuppressWarnings("unchecked")
    public Response<T> execute() throws Exception {
        // This stub's execute applies the cache mode itself and returns the converted body, with a
        // stored copy standing in when the call fails. OkGo's own execute returns the raw
        // okhttp3.Response, with no converter step and no cache fallback.
        boolean useCache = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE;
        try {
            okhttp3.Request.Builder builder = build();
            for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            try (okhttp3.Response raw = client.newCall(builder.build()).execute()) {
                if (!raw.isSuccessful()) {
                    throw new IOException("HTTP " + raw.code() + " " + url);
                }
                T body = converter.convertResponse(raw);
                if (useCache) {
                    cache.put(cacheKey, new Object[]{body, raw.code(), System.currentTimeMillis()});
                }
                return new Response<>(body, raw.code(), false);
            }
        } catch (Exception e) {
            Object[] cached = useCache ? cache.get(cacheKey) : null;
            if (cached != null && (cacheTime < 0 || System.currentTimeMillis() - (Long) cached[2] < cacheTime)) {
                return new Response<>((T) cached[0], (Integer) cached[1], true);
            }
            throw e;
        }
    }
}
