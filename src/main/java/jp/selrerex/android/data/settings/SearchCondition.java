/*
 * Serializable with a fixed serialVersionUID but declares no fields, so its instances carry no
 * values.
 */
package jp.selrerex.android.data.settings;

import java.io.Serializable;

/**
 * メール検索の条件(メール画面の状態として受け渡す)
 */
public class SearchCondition implements Serializable {
	private static final long serialVersionUID = 1L;
}
