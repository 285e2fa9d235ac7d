/*
 * Mapping step of the auth stream: it logs whether the response came from cache and succeeded,
 * then unwraps the LzyResponse body to its data string for AuthObserver.
 */
package app.auth;

import com.lzy.model.LzyResponse;
import com.lzy.okgo.model.Response;

import io.reactivex.functions.Function;

public class ResponseMapper implements Function {

    public final AuthRequester authRequester;

    public ResponseMapper(AuthRequester authRequester) {
        this.authRequester = authRequester;
    }

    @Override
    public Object apply(Object value) throws Exception {
        Response<LzyResponse<String>> resp = (Response<LzyResponse<String>> )value;
        authRequester.log.d("apply isFromCache:"+resp.isFromCache() +" isSuccessful:"+resp.isSuccessful());
        // A null body throws here, and RxJava 2 rejects a null returned from map, so either case
        // ends in AuthObserver.onError rather than onNext.
        return resp.body().data;
    }
}
