/*
 * Offers filter and map over a list without java.util.stream. Each step builds a new list and a
 * new ItemStream and never writes to the one it read. collectCollectorsToList returns a copy.
 */
package jp.selrerex.common.util.stream;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.util.function.Function;
import jp.selrerex.common.util.function.Predicate;

/**
 * リストの絞り込みと変換(java.util.stream の代わり)。元のリストは変更しない
 */
public class ItemStream<T> {
	private final List<T> items;

	public ItemStream(List<T> items) {
		// Null becomes an empty list, so filter and map on it just give empty results.
		this.items = items == null ? new ArrayList<T>() : items;
	}

	public ItemStream<T> filter(Predicate<T> predicate) {
		List<T> result = new ArrayList<>();
		for (T item : items) {
			if (predicate.test(item)) {
				result.add(item);
			}
		}
		return new ItemStream<>(result);
	}

	public <R> ItemStream<R> map(Function<T, R> mapper) {
		List<R> result = new ArrayList<>();
		for (T item : items) {
			result.add(mapper.apply(item));
		}
		return new ItemStream<>(result);
	}

	public List<T> collectCollectorsToList() {
		// Returns a fresh copy so the caller can change it without affecting the stream.
		return new ArrayList<>(items);
	}
}
