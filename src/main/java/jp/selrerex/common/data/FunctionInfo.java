/*
 * A serializable holder with no fields of its own; serialVersionUID pins its serialized form.
 */
package jp.selrerex.common.data;

import java.io.Serializable;

/**
 * サービスで使える機能の一件(フォルダーツリーの応答に付く)
 */
public class FunctionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
