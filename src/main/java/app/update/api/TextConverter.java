/*
 * PlainResponseConverter bound to String, used by getRequest, with the same binding as
 * PlainStringConverter.
 */
package app.update.api;

import app.convert.PlainResponseConverter;

public class TextConverter  extends PlainResponseConverter<String> {
}
