/*
 * Result of one domain's time request; requestDomainOnce passes onError the failure already
 * wrapped by ExceptionHandle.
 */
package app.convert;

import com.lzy.base.ResponseThrowable;

/**
 * Receives the server time of the current domain, or why it could not be had.
 */
public interface DomainResultCallback {
    void onSuccess(String token);

    void onError(ResponseThrowable e);
}
