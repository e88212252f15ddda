/*
 * An AppCompatEditText subclass adding only the constructor used when inflating from layout XML.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * フォームの入力欄
 */
public class SecureEditText extends AppCompatEditText {
	public SecureEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
