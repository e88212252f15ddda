/*
 * Gathers preference key strings, intent action names and a few numeric constants used across the
 * app. isGlobalKey is the only logic: it reports whether a key is in a fixed list of app-common
 * keys, so callers can treat those apart from the rest.
 */
package jp.selrerex.android.data.settings;

import java.util.Arrays;
import java.util.List;

public class PreferenceKeys {
	
	/**
	 * The constant's text, not its name, is what isGlobalKey and callers compare, so two constants
	 * with the same text would be indistinguishable.
	 */
	public static final String SERVICE_LIST_KEY = "ServiceList";
	public static final String ACCOUNT_LIST_KEY = "AccountList";
	public static final String LOGINDATA_KEY = "LoginData";
	public static final String AUTH_METHOD_KEY = "AuthMethod";
	public static final String CARD_GROUP_LIST = "CardGroupList";
	public static final String SCHEDULE_GROUP_LIST = "ScheduleGroupList";
	public static final String SCHEDULE_LIST = "ScheduleList";
	public static final String SCHEDULE_INDEX_MAP = "ScheduleIndexMap";
	public static final String CARD_LIST = "CardList";
	public static final String MAIL_SEARCH_CONDITION_KEY = "MailSearchCondition";
	public static final String FOLDER_LIST_KEY = "FolderList";
	public static final String MAIL_LIST_KEY = "MailList";
	public static final String PDF_DATA = "PdfData";
	public static final String PDF_FROM = "PdfFrom";
	public static final String PDF_NAME = "PdfName";
	public static final String SITEMAP_KEY = "SitemapResponse";
	/**
	 * Numeric identifiers kept beside the string keys. As ints, they are never part of the
	 * isGlobalKey check.
	 */
	public static final int SERVICE_ID_BIZ_ONE = 1210;
	public static final int SERVICE_ID_RAKUTEN = 1203;
	public static final String FUJITSU_AUTH_RESULT = "FujitsuAuthResult";
	public static final String FUJITSU_AUTH_MODE = "FujitsuAuthMode";
	public static final String FUJITSU_ERRORCOUNT = "FujitsuErrCount";
	public static final String FUJITSU_UNSUPPORTED_TERMINAL = "FujitsuUnsupportedTerminal";
	
	public static final String CALENDAR_MANAGER = "CalendarManager";
	public static final String CALENDAR2_WEEK_ACTIVITY_DATA = "Calendar2WeekActivityData";
	public static final String ADDRESS_RESPONSE_DATA = "AddressResponse";
	public static final String ADDRESS_LIST_DATA = "AddressListResponse";
	public static final String ADDRESS_MENU_LIST = "AddressMenuList";
	public static final String ADDRESSSCAN = "AddressScan";
	
	public static final String SVGT_DATA = "SvgtResponse";
	
	// PINCODE
	public static final String PINCODE_ERRORCOUNT = "PincodeErrorCount";
	/**
	 * Its text lacks the Pincode prefix its neighbours use, but the constant is still in the
	 * global list.
	 */
	public static final String PINCODE_DIALOGENABLE = "dialogEnable";
	public static final String PINCODE_NEWSETTING = "PincodeNewSetting";
	public static final String PINCODE_TOUCHID_RETURN_SETTING = "PincodeTouchidReturnSetting";
	public static final String PINCODE_SETTING = "PincodeSetting";
	
	
	/** CRMリストの最大行数 */
	public static final int CRM_LIST_ROW_MAX = 30;
	/** データの表示モード */
	public static final int DATA_MODE_CARD = 1;
	/**
	 * The display modes take the distinct values 1, 2 and 3, so a mode can be stored or compared
	 * as a single int.
	 */
	public static final int DATA_MODE_CONTACT = 2;
	public static final int DATA_MODE_GALCONTACT = 3;

	/** インテントAction */
	public static final String SAVE_MISSED_CALL_STATUS = "SAVE_MISSED_CALL_STATUS";
	/**
	 * Both intent action names equal their constant names.
	 */
	public static final String SAVE_MISSED_CALL_INTENT_ACTION = "SAVE_MISSED_CALL_INTENT_ACTION";
	
	/**
	 * Keys for a scheme, a host and a path prefix. None of them is in the global list.
	 */
	public static final String MAILDETAIL_NEWMAIL_HOST = "maildetail_newmail_host";
	public static final String MAILDETAIL_NEWMAIL_PATHPREFIX = "maildetail_newmail_pathprefix";
	public static final String MAILDETAIL_NEWMAIL_SCHEME = "maildetail_newmail_scheme";

	public static final String HTMLMAIL_HEADER_STATE = "htmlmail_header_state";
	public static final String AUTOOPENSERVICE_DIDLOGINFLAG = "autoopenservice_didloginflag";
	/**
	 * The constant name and its text differ: ENABLE_TIMEZONE uses "timeZoneType".
	 */
	public static final String ENABLE_TIMEZONE = "timeZoneType";
	public static final String SHARE_EXTENSION_ERROR = "ShareExtensionError";

	/** TopMenuActivity 初期化用フラグ */
	public static final String INIT_TOPMENUACTIVITY = "initTopMenuActivity";
	
	/** PassLogic Enterprise 認証データ用キー */
	public static final String PASSLOGICENTERPRISE_AUTHDATA = "passlogicEnterpriseAuthData";
	
	/** メールのhtml対応可否キー */
	public static final String SUPPORT_HTML_MAIL = "html_mail_send";

	/** TaskSwitch関連キー */
	public static final String TASK_SWITCH_CURRENT_SETTINGS = "TaskSwitchCurrentSetting";
	/**
	 * Most task switch keys are global. TASK_LAUNCH_SCHEME_URL and TASK_LAUNCH_SERVICEACTIONITEM
	 * share the TaskSwitch text prefix but are not in the list.
	 */
	public static final String TASK_SWITCH_SAVE_FUNCTION = "TaskSwitchSaveFunction";
	public static final String TASK_SWITCH_NEEDS_JUMP_TO_SELREREX_TOP = "TaskSwitchNeedsJumpToSelrerexTop";
	public static final String TASK_SWITCH_SHOWMAILINDEX = "TaskShowMailIndex";
	public static final String TASK_SWITCH_SELECTED_TASK = "TaskSwitchSelectedTask";

	public static final String TASK_SWITCH_SELECTED_STATE = "TaskSwitchSelectedState";
	public static final String TASK_SWITCH_RESTORING_STATE = "TaskSwitchRestoringState";
	public static final String TASK_LAUNCH_SCHEME_URL = "TaskSwitchSchemeUrl";

	public static final String TASK_LAUNCH_SERVICEACTIONITEM = "TaskSwitchServiceActionItem";

	/** Task切り替え時のServiceAction用キー */
	public static final String TASK_SWITCH_SERVICEACTION = "TaskSwitchServiceAction";
	
	/** フォルダの拡張機能活用可否フラグ */
	public static final String MAIL_ENABLE_MOVE = "isMoveFromEnabled";
	/**
	 * The stored texts, isMoveFromEnabled and enableSetReadUnread, differ from the constant names.
	 */
	public static final String MAIL_ENABLE_READUNREAD = "enableSetReadUnread";


	/**
	 * アプリケーション共通のキーかどうかを返す
	 */
	public static boolean isGlobalKey(String key) {
		// The array is rebuilt on each call and lists 23 keys. Keys left out, such as
		// LOGINDATA_KEY, MAIL_LIST_KEY, SCHEDULE_LIST or PDF_DATA, count as non-global. A new
		// app-common key must be added here, or isGlobalKey reports false for it.
		String [] arrayKeyList = {
			AUTH_METHOD_KEY,
			SERVICE_LIST_KEY,
			ACCOUNT_LIST_KEY,
			CARD_GROUP_LIST,
			CARD_LIST,
			ADDRESS_MENU_LIST,
			PINCODE_ERRORCOUNT,
			PINCODE_DIALOGENABLE,
			PINCODE_NEWSETTING,
			PINCODE_TOUCHID_RETURN_SETTING,
			PINCODE_SETTING,
			FUJITSU_AUTH_RESULT,
			FUJITSU_AUTH_MODE,
			FUJITSU_ERRORCOUNT,
			FUJITSU_UNSUPPORTED_TERMINAL,
			TASK_SWITCH_CURRENT_SETTINGS,
			TASK_SWITCH_NEEDS_JUMP_TO_SELREREX_TOP,
			TASK_SWITCH_SAVE_FUNCTION,
			TASK_SWITCH_SELECTED_TASK,
			TASK_SWITCH_SELECTED_STATE,
			TASK_SWITCH_RESTORING_STATE,
			TASK_SWITCH_SERVICEACTION,
			TASK_SWITCH_SHOWMAILINDEX
		};
        List<String> targets = Arrays.asList(arrayKeyList);
		// contains uses equals, so matching is exact and case-sensitive: "servicelist" is not
		// global. A null key returns false because the list holds no null.
		if (targets.contains(key)) {
			return true;
		}
		return false;
	}
}
