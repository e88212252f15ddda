/*
 * Computes an MD5 hex digest of a string.
 */
package jp.selrerex.android.ui.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ハッシュ値
 */
public class HashUtil {

	/** UTF-8 の MD5 を16進小文字で */
	public static String getMD5DigestAsString(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				// %02x keeps leading zeros and prints bytes unsigned, so each byte gives exactly
				// two characters, 32 in all; e.g. byte -1 gives "ff".
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
