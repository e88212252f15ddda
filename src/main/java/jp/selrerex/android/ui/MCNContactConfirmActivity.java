/*
 * Builds, entirely in code, a picker for where exported contacts go. It shows a single-choice
 * list, a group field and an OK button. Row 0 is the device and each later row is one
 * AccountManager account, in the order getAccounts returns them. OK returns the chosen Account, or
 * null for the device row, plus the trimmed group text, then closes. permissions() tells callers
 * which runtime permission to hold before starting the export.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.R;

/**
 * 連絡先の書き出し先(端末のアカウントとグループ)を選ぶ画面。先頭の「この端末」はアカウント無し。
 * OK で contactExportAccount(Account、この端末なら null)と contactExportGroup(空ならグループ無し)を返す
 */
public class MCNContactConfirmActivity extends BaseActivity {

	/** 書き出しに要るパーミッション */
	public static List<String> permissions() {
		return Collections.singletonList(Manifest.permission.WRITE_CONTACTS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.Contact_Export_Title);
		// The click handler captures this array, and list row n maps to accounts[n - 1] because
		// the device row is inserted before the account names.
		final Account[] accounts = AccountManager.get(this).getAccounts();
		List<String> names = new ArrayList<>();
		names.add(getString(R.string.Contact_Export_Device));
		for (Account account : accounts) {
			names.add(account.name);
		}
		final ListView list = new ListView(this);
		list.setId(R.id.contact_export_account);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
		// Checking row 0 up front makes the device the default, so pressing OK without touching
		// the list exports with a null account.
		list.setItemChecked(0, true);
		final EditText group = new EditText(this);
		group.setId(R.id.contact_export_group);
		group.setHint(R.string.Contact_Export_Group);
		Button ok = new Button(this);
		ok.setId(R.id.contact_export_ok);
		ok.setText(R.string.ok);
		ok.setOnClickListener(view -> {
			int position = list.getCheckedItemPosition();
			// Position 0 gives null, and position 2 gives accounts[1]. The group extra is trimmed,
			// so spaces alone become an empty group.
			setResult(RESULT_OK, new Intent().putExtra("contactExportGroup", group.getText().toString().trim())
					.putExtra("contactExportAccount", position > 0 ? accounts[position - 1] : null));
			finish();
		});
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 lets the list take only the leftover height, which keeps the
		// group field and the OK button on screen below it.
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(group);
		root.addView(ok);
		setContentView(root);
	}
}
