/*
 * Holds the Action callback interface, a single no-argument execute method.
 */
package jp.selrerex.android.ui.helper.action;

/**
 * 画面から実行する操作
 */
public class ActionHelper {

	public interface Action {
		void execute();
	}
}
