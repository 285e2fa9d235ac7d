// Stand-in for OkGo's RxJava 2 adapter (com.lzy.okrx2), which no registry here serves: only the members the app calls.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

import io.reactivex.Observable;

/**
 * Makes a cold Observable that runs the request once for each subscriber.
 */
public class ObservableResponse<T> {

    public Observable<Response<T>> adapt(Request<T, ?> request) {
        return Observable.fromCallable(request::execute);
    }
}
