/*
 * The title list is created empty once and returned live, so callers append to it directly.
 */
package jp.selrerex.common.data.task;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;

/**
 * タスク一覧(件名)
 */
public class TaskListResponse extends NetResponse {
	private final List<String> titles = new ArrayList<>();

	public List<String> getTitles() {
		return titles;
	}
}
