/*
 * Binds SecureResponseConverter to LzyResponse<String> for the auth request, adding no behavior of
 * its own.
 */
package app.update.api;

import app.convert.SecureResponseConverter;
import com.lzy.model.LzyResponse;

public class AuthConverter
        extends SecureResponseConverter<LzyResponse<String>>
{
}
