/*
 * OkGo converter that reads the whole body as text, then picks how to parse it from the type
 * argument of the instance's class.
 */
package app.convert;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns the body into the type argument that the subclass gives: a String as it is, any other type
 * with Gson.
 */
public class PlainResponseConverter<T> implements Converter<T> {

    @Override
    public T convertResponse(Response response) throws Exception {
        return parse(response.body().string());
    }

    @SuppressWarnings("unchecked")
    protected T parse(String body) {
        // Reads the type argument from the direct generic superclass of the runtime class, so the
        // instance must be of a class that extends a converter with a concrete type. For example,
        // a class extending SecureResponseConverter<Foo> yields Foo. A plain new
        // PlainResponseConverter<>() has Object as its superclass, so this cast throws.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, type);
    }
}
