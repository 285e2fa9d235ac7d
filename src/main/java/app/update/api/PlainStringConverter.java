/*
 * PlainResponseConverter bound to String, used by getBoxConfig to return the raw config text.
 */
package app.update.api;

import app.convert.PlainResponseConverter;

public class PlainStringConverter extends PlainResponseConverter<String> {
}
