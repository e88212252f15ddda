/*
 * Both hooks are static and take no arguments, so callers need no instance and no state.
 */
package jp.selrerex.android.data.settings;

/**
 * アドレス帳画面の表示中・終了を対になるアドレス帳に知らせる。この版には対になるアドレス帳が無いので何もしない
 */
public class AddressBookPairUtil {

	public static void modernPushToPairAddressBook() {
	}

	public static void modernRemovePairAddressBook() {
	}
}
