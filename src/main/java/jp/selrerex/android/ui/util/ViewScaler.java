/*
 * Scales text sizes under a view tree by a setting's rate, each time from every TextView's first
 * recorded size, kept as a Float view tag. addScaleTag records that size once, setViewStyle
 * applies base times rate, and setScalableViewSize walks ViewGroups recursively to reach the
 * TextViews.
 */
package jp.selrerex.android.ui.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.selrerex.android.R;

/**
 * 文字の拡大縮小設定を画面に当てる
 */
public class ViewScaler {

	public enum ScaleSetting {
		SMALL(0.85f),
		MEDIUM(1.0f),
		LARGE(1.2f);

		private final float rate;

		ScaleSetting(float rate) {
			this.rate = rate;
		}

		/** 文字の大きさの倍率 */
		public float getRate() {
			return rate;
		}
	}

	/** view 以下の文字の大きさを、最初の大きさに設定の倍率を掛けたものにする(何度呼んでも同じ大きさ) */
	public static void setScalableViewSize(View view, ScaleSetting scale) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setScalableViewSize(group.getChildAt(i), scale);
			}
		} else if (view instanceof TextView) {
			setViewStyle((TextView) view, scale);
		}
	}

	/** 文字の最初の大きさを覚える(以後の拡大縮小はこの大きさに倍率を掛ける) */
	public static void addScaleTag(View view) {
		// The tag is set only when absent, so later scaled sizes never overwrite the base.
		if (view instanceof TextView && !(view.getTag(R.id.ViewScaler_BaseTextSize) instanceof Float)) {
			view.setTag(R.id.ViewScaler_BaseTextSize, ((TextView) view).getTextSize());
		}
	}

	/** 一つの TextView の文字の大きさを、最初の大きさに設定の倍率を掛けたものにする */
	public static void setViewStyle(TextView text, ScaleSetting scale) {
		addScaleTag(text);
		// Sizes are in pixels, matching getTextSize: a 20px base with SMALL becomes 17px, and
		// applying LARGE afterwards gives 24px, not 20.4.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) text.getTag(R.id.ViewScaler_BaseTextSize) * scale.rate);
	}

	/** setScalableViewSize と同じ: view 以下の TextView に設定の文字の大きさを当てる */
	public static void setTextSizeForTextView(View view, ScaleSetting scale) {
		setScalableViewSize(view, scale);
	}
}
