/*
 * Callback for DMService.fetchToken: onSuccess gets the time just stored in tokenCache, and
 * onError gets the wrapped failure.
 */
package app.convert;

import com.lzy.base.ResponseThrowable;

/**
 * Receives a freshly fetched server time, or why it could not be had.
 */
public interface TokenResultCallback {
    void onSuccess(String token);

    void onError(ResponseThrowable e);
}
