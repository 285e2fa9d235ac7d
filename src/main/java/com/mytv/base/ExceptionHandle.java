/*
 * Normalises any Throwable to a ResponseThrowable: one already of that type passes through
 * unchanged, and anything else is wrapped with code UNKNOWN (1000).
 */
package com.mytv.base;

import com.lzy.base.ResponseThrowable;

public class ExceptionHandle {
    public static final int UNKNOWN = 1000;

    public static ResponseThrowable handleException(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        return new ResponseThrowable(e, UNKNOWN);
    }
}
