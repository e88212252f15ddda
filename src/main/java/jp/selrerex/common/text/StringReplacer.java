package jp.selrerex.common.text;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字列を置き換えます<br>
 * コールバックを使用して外部で置き換え<br>
 * 置き換えた文はタグで囲まれています
 */
public class StringReplacer {

	/**
	 * Every replaced match is wrapped in these markers. Later passes find the marked spans and
	 * skip matches inside them, so each span is processed once.
	 */
	public static final String REPLACE_ST = "#moco_replace_st#";
	public static final String REPLACE_ED = "#moco_replace_ed#";
	
	/** HTMLリンク */
	public static final Pattern HTML_LINK = Pattern.compile(
			"(?:http://|https://){1}[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]{1,2076}",
			Pattern.CASE_INSENSITIVE);

	/** 電話番号 */
	public static final Pattern PHONE_NUMBER = Pattern.compile(
			"(?<![0-9]\\-?)" // 直前に数字（ハイフン付きも）が無いこと
					+ "\\+?" // プラスは1回まで
					+ "(?:[0-9]\\-?){9,24}[0-9]" // 数字10〜25桁、間にハイフン可
					+ "(?![0-9\\-])"); // 直後に数字・ハイフンが続かないこと

	/** 3桁の電話番号 */
	public static final Pattern PHONE_INFO_NUMBER = Pattern.compile("^[0-9]{3}$");

	/**
	 * Used inside "[%s]", so this becomes the negated class [^:*?"<>|\n]. Quoted and <...> file
	 * links may therefore contain spaces.
	 */
	public static final String ST_PATTERN1 = "^:*?\"<>|\n";

	/**
	 * Same as ST_PATTERN1 but also excludes the space, so bare file links end at the first space.
	 */
	public static final String ST_PATTERN2 = "^ :*?\"<>|\n";

	public static final String FILE_LINK_TEMP = "(\\\\\\\\(?:\\\\)?[%s]*|smb:///?[%s]*|file:///?[%s]*)";

	/**
	 * FILE_LINK_TEMP has three %s slots, so the class is passed three times.
	 */
	public static final String FILE_LINK_PATTERN1 = String.format(FILE_LINK_TEMP, ST_PATTERN1, ST_PATTERN1, ST_PATTERN1);
	public static final String FILE_LINK_PATTERN2 = String.format(FILE_LINK_TEMP, ST_PATTERN2, ST_PATTERN2, ST_PATTERN2);
	
	/** ファイルリンク */
	public static final Pattern FILE_LINK = Pattern.compile("\""+FILE_LINK_PATTERN1+"\""+"|"+"<"+FILE_LINK_PATTERN1+">"+"|"+"(?<![a-zA-Z0-9]{1})"+FILE_LINK_PATTERN2);

	/**
	 * チェック位置が置き換えリスト内のいずれかの範囲に含まれるかチェックします
	 * 
	 * @param replaceStartEnds
	 *            置き換えリスト
	 * @param st
	 *            チェックする開始位置
	 * @param ed
	 *            チェックする終了位置
	 * @return 含まれる場合 true
	 */
	public static boolean checkReplace(ArrayList<int[]> replaceStartEnds,
			int st, int ed) {
		// A null list means nothing is already replaced.
		if(replaceStartEnds==null){
			return false;
		}
		for (int ptr[] : replaceStartEnds) {
			// Only full containment counts. A match that only partly overlaps a marked span
			// returns false and gets processed again.
			if (ptr[0] <= st && ptr[1] >= ed) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 置き換えるテキストを判断します
	 */
	public interface ReplaceCallback {
		/**
		 * テキストを置き換えます。<br>
		 * 置き換え不要の場合は null を返してください
		 * 
		 * @param text
		 *            元テキスト
		 * @return 置き換えテキスト nullならそのまま
		 */
		String getReplaceText(String text);
	}

	/**
	 * 置き換えリストを取得します
	 * 
	 * @param text
	 *            元テキスト
	 * @return 置き換えリスト
	 */
	private static ArrayList<int[]> getNewReplaceList(String text) {
		ArrayList<int[]> replaceList = new ArrayList<int[]>();
		// The non-greedy form keeps adjacent marked spans as separate entries. Because "." does
		// not match a newline, a marked span that contains one is not recorded.
		Matcher matcher = Pattern
				.compile(
						REPLACE_ST+".*?"+REPLACE_ED)
				.matcher(text);
		int offset = 0;
		while (matcher.find(offset)) {
			int st = matcher.start();
			offset = matcher.end();
			// Each entry is {start, end, length}. checkReplace reads only the first two.
			replaceList.add(new int[] { st, offset, offset - st });
		}
		return replaceList;
	}

	/**
	 * パターンにマッチした文字列を指定した文字列で置き換えます
	 * 
	 * @param pattern
	 *            正規表現
	 * @param text
	 *            対象文字列
	 * @param fixedString
	 *            指定した文字列
	 * @return 置き換え後の文字列
	 */
	public static String replace(Pattern pattern, String text,
			final String fixedString) {
		return replace(pattern, text, new ReplaceCallback() {
			@Override
			public String getReplaceText(String text) {
				// Every match gets the same text. A null fixedString keeps the match text but
				// still wraps it in markers.
				return fixedString;
			}
		}, true);
	}

	/**
	 * パターンにマッチした文字列をコールバックで判断して置き換えます
	 * 
	 * @param pattern
	 *            正規表現
	 * @param text
	 *            対象文字列
	 * @param replaceCallback
	 *            コールバック
	 * @param linkReplace
	 *            false の場合はコールバックを呼ばず、タグで囲むのみ
	 * @return 置き換え後の文字列
	 */
	public static String replace(Pattern pattern, String text,
			ReplaceCallback replaceCallback, boolean linkReplace) {
		ArrayList<int[]> replaceList = getNewReplaceList(text);
		StringBuilder builder = new StringBuilder();
		Matcher matcher = pattern.matcher(text);
		int offset;
		// With no callback the text comes back unchanged, with no markers added.
		if (replaceCallback != null) {
			offset = 0;
			while (matcher.find()) {
				// Uses the highest-numbered group that matched, or the whole match if none did.
				// For FILE_LINK this keeps the surrounding quotes or angle brackets outside the
				// markers.
				int group = matcher.groupCount();
				while (group > 0 && matcher.group(group) == null) {
					group--;
				}
				// A skipped match is not cut out. Its text stays in place and is copied with the
				// next segment.
				if (checkReplace(replaceList, matcher.start(group),
						matcher.end(group))) {
					continue;
				}
				String matchText = text.substring(matcher.start(group),
						matcher.end(group));
				String replaceText = null;
				// With linkReplace false the match is still wrapped, but its text is kept as is.
				if (linkReplace) {
					replaceText = replaceCallback.getReplaceText(matchText);
				}
				if (replaceText != null) {
					matchText = replaceText;
				}
				// Positions refer to the original text, which is never modified. Output is built
				// separately.
				builder.append(text.substring(offset, matcher.start(group)));
				offset = matcher.end(group);
				builder.append(REPLACE_ST+matchText+REPLACE_ED);
			}
			builder.append(text.substring(offset));
		} else {
			builder.append(text);
		}
		return builder.toString();
	}

	/**
	 * パターンにマッチした文字列をコールバックで判断して置き換えます
	 * 
	 * @param pattern
	 *            正規表現
	 * @param text
	 *            対象文字列
	 * @param callback
	 *            コールバック
	 * @param linkReplace
	 *            false の場合はコールバックを呼ばず、タグで囲むのみ
	 * @return 置き換え後の文字列
	 */
	public static String replaceTarget(final Pattern pattern, String text,
			ReplaceCallback callback, boolean linkReplace) {
		return replace(pattern, text, callback, linkReplace);
	}
}
