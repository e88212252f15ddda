/*
 * Keeps each service's function flags in one preferences object under KEY_AVAILABLE_FUNCTION: a
 * map from a service key to a map from function name to Boolean. Each public query loads that
 * whole object, picks the service's inner map and reads one function name, treating any missing
 * level or null value as false. saveAvailableFunctions replaces one service's inner map and writes
 * the whole object back. clearAll drops the object for every service at once.
 */
package jp.selrerex.android.data.settings;

import android.content.SharedPreferences;

import java.util.HashMap;

import jp.selrerex.common.util.PreferenceStore;

/**
 * 各サービスのラット接続機能が利用可能かどうかを判別するためのクラス
 */
public class AvailableFunctions {
	private static final String KEY_AVAILABLE_FUNCTION = "AVAILABLE_FUNCTION";

	/**
	 * Function names used as keys inside each service's inner map. A query only sees true if the
	 * saved map uses exactly this text.
	 */
	private static final String KEY_GET_ALL_CHATS = "getAllChats";
	private static final String KEY_SEARCH_GROUP_CHAT = "searchChat";
	private static final String KEY_CREATE_NEW_PRIVATE_OR_GROUP_CHAT = "createChat";
	private static final String KEY_GET_REACTION_USERS = "getReactionUsers";
	private static final String KEY_GET_BADGE_COUNT = "getBadgeCount";
	private static final String KEY_RESET_ALL_BADGE_COUNT = "resetAllBadgeCount";
	private static final String KEY_SEARCH_BY_EMAIL_IN_PEOPLE = "searchPeopleByEmail";
	private static final String KEY_SEND_MESSAGE_WITH_SUBJECT_AND_IMPORTANT = "sendMessageWithSubjectAndImportant";

	/**
	 * 全てのServiceに該当のAvailableFunctionのデータの削除
	 * @param prefs
	 */
	public static void clearAll(SharedPreferences prefs) {
		PreferenceStore.removeObj(prefs, KEY_AVAILABLE_FUNCTION);
	}
	/**
	 * Each query rereads the preferences, so it reflects the last save. For example, with service
	 * key k saved as {getAllChats=true}, this returns true for k and false for any other key.
	 */
	public static boolean availableGetAllChats (SharedPreferences prefs, String key) {
		return getValueOfFunction(getAvailableFunctions(prefs, key), KEY_GET_ALL_CHATS);
	}
	public static boolean isSearchGroupChat (SharedPreferences prefs, String key) {
		return getValueOfFunction(getAvailableFunctions(prefs, key), KEY_SEARCH_GROUP_CHAT);
	}
	public static boolean isCreatePrivateOrGroupChat (SharedPreferences prefs, String key) {
		return getValueOfFunction(getAvailableFunctions(prefs, key), KEY_CREATE_NEW_PRIVATE_OR_GROUP_CHAT);
	}
	public static boolean availableGetReactionUsers (SharedPreferences prefs, String key) {
		return getValueOfFunction(getAvailableFunctions(prefs, key), KEY_GET_REACTION_USERS);
	}
	public static boolean isGetBadgeCount (SharedPreferences prefs, String key) {
		return getValueOfFunction(getAvailableFunctions(prefs, key), KEY_GET_BADGE_COUNT);
	}
	public static boolean isResetAllBadgeCount (SharedPreferences prefs, String key) {
		return getValueOfFunction(getAvailableFunctions(prefs, key), KEY_RESET_ALL_BADGE_COUNT);
	}
	public static boolean isSearchByEmailInPeople (SharedPreferences prefs, String key) {
		return getValueOfFunction(getAvailableFunctions(prefs, key), KEY_SEARCH_BY_EMAIL_IN_PEOPLE);
	}
	public static boolean availableSendMessageWithSubjectAndImportant (SharedPreferences prefs, String key) {
		return getValueOfFunction(getAvailableFunctions(prefs, key), KEY_SEND_MESSAGE_WITH_SUBJECT_AND_IMPORTANT);
	}

	/**
	 * A missing key, a stored null or a null map all give false. Checking for null first avoids
	 * the NullPointerException that unboxing a null Boolean would throw.
	 */
	private static boolean getValueOfFunction(HashMap<String, Boolean> availableFunctions, String key) {
		if (availableFunctions != null) {
			return availableFunctions.containsKey(key) && availableFunctions.get(key) != null && availableFunctions.get(key);
		}
		return false;
	}

	/**
	 * An unknown service key gives an empty map, so that case yields false downstream. A service
	 * saved with a null map returns that null, which getValueOfFunction also turns into false.
	 */
	private static HashMap<String, Boolean> getAvailableFunctions(SharedPreferences prefs, String key) {
		HashMap<String, HashMap<String, Boolean>> availableFunctions = getAllAvailableFunctions(prefs);
		if (availableFunctions != null && availableFunctions.containsKey(key)) {
			return availableFunctions.get(key);
		}

		return new HashMap<String, Boolean>();
	}

	private static HashMap<String, HashMap<String, Boolean>> getAllAvailableFunctions (SharedPreferences prefs) {
		// An unchecked cast of whatever PreferenceStore.readObj returns. Null here means nothing
		// has been saved yet.
		return (HashMap<String, HashMap<String, Boolean>>) PreferenceStore.readObj(prefs, KEY_AVAILABLE_FUNCTION);
	}

	/**
	 * Read, replace, write: other services' entries survive, but the given map replaces this
	 * service's previous map instead of merging with it. A null store is replaced by a new outer
	 * map first, so the first save works.
	 */
	public static void saveAvailableFunctions(SharedPreferences prefs, String key, HashMap<String, Boolean> availableFunctions) {
		HashMap<String, HashMap<String, Boolean>> HashData = getAllAvailableFunctions(prefs);
		if (HashData == null) {
			HashData = new HashMap<String, HashMap<String, Boolean>>();
		}
		HashData.put(key, availableFunctions);

		PreferenceStore.saveObj(prefs, KEY_AVAILABLE_FUNCTION, HashData);
	}

}
