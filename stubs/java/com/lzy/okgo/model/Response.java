// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry here serves: only the members the app calls.
package com.lzy.okgo.model;

/**
 * A converted response body, either from the network or from the cache. code is the HTTP status that
 * the body came with.
 */
public class Response<T> {
    private final T body;
    private final int code;
    private final boolean fromCache;

    public Response(T body, int code, boolean fromCache) {
        this.body = body;
        this.code = code;
        this.fromCache = fromCache;
    }

    public T body() {
        return body;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
