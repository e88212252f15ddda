/*
 * A serializable holder for the initial values of the mail compose screen, filled only through its
 * Builder because the fields have no public setters. build returns the very object the Builder
 * fills, so setter calls made after build still change the returned params. Unset fields stay
 * null, and the lists are kept as the references passed in.
 */
package jp.selrerex.android.data.mailnav;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * メール作成画面に渡す初期値(宛先・件名・本文)
 */
public class MailCompositionParams implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<String> toList;
	private ArrayList<String> ccList;
	private ArrayList<String> bccList;
	private String subject;
	private String body;

	public ArrayList<String> getToList() {
		return toList;
	}

	public ArrayList<String> getCcList() {
		return ccList;
	}

	public ArrayList<String> getBccList() {
		return bccList;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public static class Builder {
		/**
		 * Created once per Builder; every setter writes straight into it.
		 */
		private final MailCompositionParams params = new MailCompositionParams();

		public Builder setToList(ArrayList<String> toList) {
			params.toList = toList;
			return this;
		}

		public Builder setCcList(ArrayList<String> ccList) {
			params.ccList = ccList;
			return this;
		}

		public Builder setBccList(ArrayList<String> bccList) {
			params.bccList = bccList;
			return this;
		}

		public Builder setSubject(String subject) {
			params.subject = subject;
			return this;
		}

		public Builder setBody(String body) {
			params.body = body;
			return this;
		}

		public MailCompositionParams build() {
			return params;
		}
	}
}
