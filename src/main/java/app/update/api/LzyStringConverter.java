/*
 * Binds PlainResponseConverter to LzyResponse<String> for postRequest, adding no behavior of its
 * own.
 */
package app.update.api;

import app.convert.PlainResponseConverter;
import com.lzy.model.LzyResponse;

public class LzyStringConverter extends PlainResponseConverter<LzyResponse<String>> {
}
