/*
 * Single-method callback that receives the stbauth result code as text, such as "1".
 */
package app.convert;

/**
 * Receives the stbauth result code.
 */
public interface StringCallback {
    void handleResultCode(String result);
}
