/*
 * The reply of getModifyChoices, holding four name lists. Each list starts empty and is filled in
 * place in reply order. A list stays empty when the reply has no matching element.
 */
package jp.selrerex.common.data.calendar;

import java.util.ArrayList;

import jp.selrerex.common.data.NetResponse;

/**
 * 予定フォームの選択肢: 登録種別、グループ、タイムゾーン、設備
 */
public class CalendarChoices extends NetResponse {
	private final ArrayList<String> registerTypes = new ArrayList<>();
	private final ArrayList<String> groups = new ArrayList<>();
	private final ArrayList<String> timeZones = new ArrayList<>();
	private final ArrayList<String> resources = new ArrayList<>();

	public ArrayList<String> getRegisterTypes() {
		return registerTypes;
	}

	public ArrayList<String> getGroups() {
		return groups;
	}

	public ArrayList<String> getTimeZones() {
		return timeZones;
	}

	public ArrayList<String> getResources() {
		return resources;
	}
}
