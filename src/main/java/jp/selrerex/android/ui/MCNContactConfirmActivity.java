package jp.selrerex.android.ui;

import android.Manifest;

import java.util.Collections;
import java.util.List;

/**
 * 連絡先の書き出し先(端末のアカウントとグループ)を選ぶ画面。画面そのものは Step 7 で入れる
 */
public class MCNContactConfirmActivity extends BaseActivity {

	/** 書き出しに要るパーミッション */
	public static List<String> permissions() {
		return Collections.singletonList(Manifest.permission.WRITE_CONTACTS);
	}
}
