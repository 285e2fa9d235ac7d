/*
 * Decrypts the body first, then leaves the String-or-Gson choice to PlainResponseConverter.parse.
 */
package app.convert;

import app.crypto.AesCodec;

/**
 * Like PlainResponseConverter, after decrypting the body with AesCodec.decrypt.
 */
public class SecureResponseConverter<T> extends PlainResponseConverter<T> {

    @Override
    protected T parse(String body) {
        return super.parse(AesCodec.decrypt(body));
    }
}
