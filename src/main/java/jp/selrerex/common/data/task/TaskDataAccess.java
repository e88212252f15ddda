/*
 * Fetches the signed-in user's task list from the TaskList.do endpoint and collects the task
 * titles.
 */
package jp.selrerex.common.data.task;

import jp.selrerex.common.data.DataAccess;
import jp.selrerex.common.data.HttpTransport;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.XmlResponse;
import jp.selrerex.common.exception.RequestException;

/**
 * タスクのデータアクセス
 */
public class TaskDataAccess extends DataAccess {
	public TaskDataAccess(HttpTransport transport) {
		super(transport);
	}

	/** ログインユーザーのタスク一覧を取得する */
	public TaskListResponse getTaskList(NetRequest request) throws RequestException {
		XmlResponse xml = post("TaskList.do", request);
		TaskListResponse response = xml.fill(new TaskListResponse());
		// Each task element adds its title, in document order, to the list already created inside
		// the filled response.
		for (XmlResponse.Element task : xml.getElements("task")) {
			response.getTitles().add(task.get("title"));
		}
		return response;
	}
}
