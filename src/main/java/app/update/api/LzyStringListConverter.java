/*
 * Same binding as LzyStringConverter, used by postNoCache, with no behavior of its own.
 */
package app.update.api;

import app.convert.PlainResponseConverter;
import com.lzy.model.LzyResponse;

public class LzyStringListConverter
        extends PlainResponseConverter<LzyResponse<String>>
{
}
