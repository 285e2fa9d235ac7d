// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry here serves: only the members the app calls.
package com.lzy.okgo.convert;

/**
 * Turns the raw okhttp response into the type the request was built for.
 */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Exception;
}
