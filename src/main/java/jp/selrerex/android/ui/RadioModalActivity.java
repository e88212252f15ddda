/*
 * Shows a single-choice list built in code from the SelectableItem list extra, with rows
 * pre-checked when their item reports checked. The first tap returns that item and closes the
 * screen, so there is no confirm button.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import jp.selrerex.android.ui.view.SelectableItem;

/**
 * 一つを選ぶ画面: "Title" と "SelectItemList" を受け、選んだ項目を "ResultValue" で返す
 */
public class RadioModalActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("Title"));
		// The caller must supply "SelectItemList", because the loop below reads it directly.
		@SuppressWarnings("unchecked")
		final ArrayList<SelectableItem> items = (ArrayList<SelectableItem>) getIntent().getSerializableExtra("SelectItemList");
		ArrayList<String> names = new ArrayList<>();
		for (SelectableItem item : items) {
			names.add(item.getName());
		}
		ListView list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
		// In single-choice mode each checked row clears the previous one. If several items report
		// checked, only the last of them shows as checked.
		for (int i = 0; i < items.size(); i++) {
			list.setItemChecked(i, items.get(i).isChecked());
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The SelectableItem object itself is returned, serialized into the extra, rather
				// than its index or name.
				setResult(RESULT_OK, new Intent().putExtra("ResultValue", items.get(position)));
				finish();
			}
		});
		setContentView(list);
	}
}
