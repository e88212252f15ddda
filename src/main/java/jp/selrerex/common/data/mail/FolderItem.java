package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * フォルダ(メール画面の状態として受け渡す)
 */
public class FolderItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
