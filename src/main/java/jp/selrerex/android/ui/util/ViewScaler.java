package jp.selrerex.android.ui.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 利用者が選んだ文字の大きさを画面に当てる
 */
public class ViewScaler {

	/** 文字の大きさ(標準からの差、px) */
	public enum ScaleSetting {
		SMALL(-4), MEDIUM(0), LARGE(8);

		private final int sizeDiff;

		ScaleSetting(int sizeDiff) {
			this.sizeDiff = sizeDiff;
		}
	}

	/** view とその子孫の TextView の文字の大きさを scale の分だけずらす */
	public static void setTextSizeForTextView(View view, ScaleSetting scale) {
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() + scale.sizeDiff);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setTextSizeForTextView(group.getChildAt(i), scale);
			}
		}
	}
}
