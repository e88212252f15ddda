/*
 * Holds a folder's sort choices in reply order. Each SortItem pairs the key sent back to the
 * server with its display name. The list starts empty and is filled in place, and both classes
 * serialize with fixed version ids.
 */
package jp.selrerex.common.data.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * サーバーがフォルダーに用意した並べ替えの選択肢
 */
public class SortHolder implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 並べ替えの一項目(サーバーに送るキーと表示名) */
	public static class SortItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String key;
		private final String name;

		public SortItem(String key, String name) {
			this.key = key;
			this.name = name;
		}

		public String getKey() {
			return key;
		}

		public String getName() {
			return name;
		}
	}

	private final List<SortItem> sortItems = new ArrayList<>();

	public List<SortItem> getSortItems() {
		return sortItems;
	}
}
