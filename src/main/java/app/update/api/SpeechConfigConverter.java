/*
 * Binds SecureResponseConverter to LzyResponse<SpeechConfig>, adding no behavior of its own.
 */
package app.update.api;

import app.convert.SecureResponseConverter;
import com.lzy.model.LzyResponse;
import com.mytv.bean.http.SpeechConfig;

public class SpeechConfigConverter
        extends SecureResponseConverter<LzyResponse<SpeechConfig>>
{
}
