/*
 * An exception whose message is "error code " followed by the number, e.g. "error code 12".
 */
package jp.selrerex.android.ui.error;

/**
 * エラーコードで知らせる例外
 */
public class ErrorCodeException extends Exception {
	private static final long serialVersionUID = 1L;

	public ErrorCodeException(int errCd) {
		super("error code " + errCd);
	}
}
