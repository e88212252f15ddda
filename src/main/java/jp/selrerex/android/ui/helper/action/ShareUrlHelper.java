/*
 * Turns text shared into the app into an internal scheme URL and describes share errors.
 * getShareUrl trims the text, cuts a quoted text-fragment share down with getSplitShareUrl, then
 * routes it: web links go to Web/?url=, text that looks like a phone number goes to tel/?no=, and
 * anything else goes to Newmail/? after SHARE_MAIL_PART_TAG. A non-empty result is prefixed with
 * SHARE_EXTENSION_TAG. Errors are passed to SchemeHelper by enum name, and both enums map their
 * constants to string resources.
 */
package jp.selrerex.android.ui.helper.action;

import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.common.text.StringReplacer;
import jp.selrerex.common.util.TextUtil;

public class ShareUrlHelper {
	public enum ShareUrlError {
		
		ShareExtensionError,
		ItemCannotReadError,
		UrlCastError,
		StringCastError,
		UnknownTypeError,
		UrlEncodeError,
		TextEncodeError,
		CopyPasteError
		;
		
		/**
		 * ShareExtensionError has no message resource; it falls to default and gives an empty
		 * string.
		 */
		public String getErrorMessage(Context context){
			int resId = 0;
			switch (this) {
			case ItemCannotReadError:
				resId = R.string.ItemCannotReadError;
				break;
			case UrlCastError:
				resId = R.string.UrlCastError;
				break;
			case StringCastError:
				resId = R.string.StringCastError;
				break;
			case UnknownTypeError:
				resId = R.string.UnknownTypeError;
				break;
			case UrlEncodeError:
				resId = R.string.UrlEncodeError;
				break;
			case TextEncodeError:
				resId = R.string.TextEncodeError;
				break;
			case CopyPasteError:
				resId = R.string.CopyPasteError;
				break;
			default:
				return "";
			}
			
			return context.getString(resId);
		}
		
		public String getErrorTitle(Context context){
			return context.getString(R.string.share_error);
		}
		
	}
	public static final String SHARE_EXTENSION_TAG = "#SHARE_EXTENSION#";
	
	/**
	 * Each constant holds its query key in a mail scheme; for example, subject gives subject=.
	 */
	public enum ShareMailPart { 
		
		to("to="), 
		cc("cc="), 
		bcc("bcc="), 
		subject("subject="), 
		body("body="), 
		;
		
		public static String SHARE_MAIL_PART_TAG = "#SHARE_MAIL_PART_TAG#";
		private String schemeKey;
		
		private ShareMailPart(String schemeKey) {
			this.schemeKey = schemeKey;
		}
		
		public String getDispName(Context context) {
			final int dispNameRes;
			switch(this) {
			case to:
				dispNameRes = R.string.To;
				break;
			case cc:
				dispNameRes = R.string.Cc;
				break;
			case bcc:
				dispNameRes = R.string.Bcc;
				break;
			case subject:
				dispNameRes = R.string.Subject;
				break;
			case body:
				dispNameRes = R.string.Body;
				break;
			default:
				return "";
			}
			return context.getString(dispNameRes);
		}

		public String getSchemeKey() {
			return schemeKey;
		}
		
	}

	/**
	 * Turns text shared by another app into a scheme URL. Returns "" when the text is missing or
	 * cannot be encoded, and the error is recorded through setShareExtensionError. A non-empty result always
	 * starts with SHARE_EXTENSION_TAG.
	 */
	public static String getShareUrl(Intent inIntent, String toaster3xUrlScheme) {

		String shareText = inIntent.getStringExtra(Intent.EXTRA_TEXT);
		String shareUrl = "";

		if (shareText == null || shareText.trim().length() == 0) {
			setShareExtensionError(ShareUrlError.ItemCannotReadError);
		} else {

			shareText = shareText.trim();

			shareText = ShareUrlHelper.getSplitShareUrl(shareText);

			// Checked in order and case-sensitively, so a web link wins even if it also contains a
			// phone number. Phone text is appended without encoding.
			if (shareText.startsWith("http://") || shareText.startsWith("https://")) {
				//ブラウザ起動

				try {
					shareText = URLEncoder.encode(shareText, "utf-8");

					shareUrl = toaster3xUrlScheme + "Web/?url=" + shareText;

				} catch (UnsupportedEncodingException e) {
					setShareExtensionError(ShareUrlError.UrlEncodeError);
				}
			} else if (StringReplacer.PHONE_NUMBER.matcher(shareText).find()
					|| StringReplacer.PHONE_INFO_NUMBER.matcher(shareText).find()) {

				//通話起動
				shareUrl = toaster3xUrlScheme + "tel/?no=" + shareText;
			} else {

				//URL、電話番号に該当しない場合はメーラー画面を起動する。

				try {
					shareText = URLEncoder.encode(shareText, "utf-8");

					// The tag sits between Newmail/? and the encoded text; hello world gives
					// Newmail/?#SHARE_MAIL_PART_TAG#hello+world after the scheme.
					shareUrl = toaster3xUrlScheme + "Newmail/?" +
							ShareMailPart.SHARE_MAIL_PART_TAG + shareText;

				} catch (UnsupportedEncodingException e) {
					setShareExtensionError(ShareUrlError.TextEncodeError);
				}
			}
		}

		if(!TextUtil.isEmpty(shareUrl)) {
			shareUrl = SHARE_EXTENSION_TAG + shareUrl;
		}

		return shareUrl;
	}

	/**
	 *共有タグの除去
	 *
	 * @param url URL
	 * @return 共有テキスト
	 */
	public static String getSplitShareUrl(String url) {
		int closingQuoteIndex = url.lastIndexOf("\"\n http");
		int splitIndex = url.lastIndexOf("#:~:text=");

		if (closingQuoteIndex > -1 && splitIndex > -1) {
			// テキストフラグメント以降を除いて取得する。
			return url.split("#:~:text=")[0].substring(1, closingQuoteIndex);
		} else {
			return url;
		}
	}




	/**
	 * Records the error under its constant name, for example TextEncodeError.
	 */
	public static void setShareExtensionError(ShareUrlError error) {
		SchemeHelper.setShareExtensionError(error.name());
	}
}
