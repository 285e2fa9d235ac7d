/*
 * Envelope that Gson fills; callers read only data, as serverTime does with response.body().data.
 */
package com.lzy.model;

/**
 * The server's answer envelope.
 */
public class LzyResponse<T> {
    public T data;
}
