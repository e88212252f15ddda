/*
 * A checked exception that keeps both the message and the underlying cause, so callers must catch
 * or declare it.
 */
package jp.selrerex.android.data.exception;

/**
 * サーバーが要求の多すぎることを理由に断った(HTTP 429)
 */
public class TooManyRequestException extends Exception {
    public TooManyRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
