/*
 * A WebView subclass that only adds the constructor used for layout inflation.
 */
package jp.selrerex.android.ui.view.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 本文(HTML)を表示するビュー
 */
public class WebMenuCtrlView extends WebView {
	public WebMenuCtrlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
