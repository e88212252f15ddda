/*
 * Builds an edit field and a Done button in code and fills the field from "InitialValue". When
 * "InputAreaMode" is 2 the field becomes multi-line with at least five lines. Done returns the
 * untrimmed text. "BooleanFocusOnTop" is read only in multi-line mode, where it places the text at
 * the top instead of centering it.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import jp.selrerex.android.R;

/**
 * 文字入力画面: "TitleLabel"、"InitialValue"、"InputAreaMode"(2 なら複数行)を受け、入力を "Result-String" で返す
 */
public class TextBoxModalActivity extends BaseActivity {
	private static final int INPUT_AREA_MULTI_LINE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("TitleLabel"));
		final EditText edit = new EditText(this);
		edit.setText(getIntent().getStringExtra("InitialValue"));
		// A missing extra reads as 0, so the field stays single-line unless a caller passes
		// exactly 2.
		if (getIntent().getIntExtra("InputAreaMode", 0) == INPUT_AREA_MULTI_LINE) {
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			edit.setMinLines(5);
			edit.setGravity(getIntent().getBooleanExtra("BooleanFocusOnTop", false) ? Gravity.TOP : Gravity.CENTER_VERTICAL);
		}
		Button done = new Button(this);
		done.setText(R.string.Navigation_Done);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving with Back instead of Done never sets a result, so the caller gets
				// RESULT_CANCELED.
				setResult(RESULT_OK, new Intent().putExtra("Result-String", edit.getText().toString()));
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(edit);
		layout.addView(done);
		setContentView(layout);
	}
}
