/*
 * Fetches the choices for the calendar entry form with one post to CalendarChoices.do. The name
 * attribute of each registerType, group, timeZone and resource element goes into the matching list
 * of CalendarChoices.
 */
package jp.selrerex.common.data.calendar;

import java.util.List;

import jp.selrerex.common.data.DataAccess;
import jp.selrerex.common.data.HttpTransport;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.XmlResponse;
import jp.selrerex.common.exception.RequestException;

/**
 * カレンダーのデータアクセス
 */
public class CalendarDataAccess extends DataAccess {
	public CalendarDataAccess(HttpTransport transport) {
		super(transport);
	}

	/** 予定フォームの選択肢を取得する */
	public CalendarChoices getModifyChoices(NetRequest request) throws RequestException {
		XmlResponse xml = post("CalendarChoices.do", request);
		CalendarChoices choices = xml.fill(new CalendarChoices());
		addNames(xml, "registerType", choices.getRegisterTypes());
		addNames(xml, "group", choices.getGroups());
		addNames(xml, "timeZone", choices.getTimeZones());
		addNames(xml, "resource", choices.getResources());
		return choices;
	}

	private static void addNames(XmlResponse xml, String element, List<String> names) {
		for (XmlResponse.Element item : xml.getElements(element)) {
			// An element without a name attribute adds null.
			names.add(item.get("name"));
		}
	}
}
