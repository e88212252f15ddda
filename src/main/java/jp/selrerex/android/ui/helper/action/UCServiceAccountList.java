/*
 * Holds the UnifiedCom launcher configuration of one provider: its number, a setting with
 * extension and call server URL, and separate lists of phone and mail launcher entries.
 * UCServiceUtil fills an instance through the setters; until then setting, phone and mail stay
 * null, and providerNo -1 marks an instance built without an account. The toString methods render
 * every field and appear in UCServiceUtil's log output.
 */
package jp.selrerex.android.ui.helper.action;

import java.util.List;

public class UCServiceAccountList {
	private int providerNo;
	private UCServiceAccountSetting setting;
	/**
	 * Launcher entries built from launcher_tel_ keys, in ascending number order.
	 */
	private List<UCServiceAccount> phone;
	/**
	 * Built from launcher_mail_ keys; MailActionHelper treats null as having no mail launcher.
	 */
	private List<UCServiceAccount> mail;
	
	public UCServiceAccountList(int providerNo){
		this.providerNo = providerNo;
	}
	public List<UCServiceAccount> getMail() {
		return mail;
	}
	public List<UCServiceAccount> getPhone() {
		return phone;
	}
	public int getProviderNo() {
		return providerNo;
	}
	public UCServiceAccountSetting getSetting() {
		return setting;
	}
	
	public void setMail(List<UCServiceAccount> mail) {
		this.mail = mail;
	}
	public void setPhone(List<UCServiceAccount> phone) {
		this.phone = phone;
	}
	public void setSetting(UCServiceAccountSetting setting) {
		this.setting = setting;
	}

	public String toString(){
		final StringBuilder builder = new StringBuilder();
		builder.append("UCServiceAccountList{");
		builder.append("providerNo=").append(providerNo);
		
		builder.append("  setting=").append(setting);
		builder.append(", phone=").append(phone);
		builder.append(", mail=").append(mail);
		
		builder.append("}");
		return builder.toString();
	}

	/**
	 * Filled from the cucmExtensionNum and callserver_url properties; either field may stay null
	 * when its key is absent.
	 */
	public static class UCServiceAccountSetting{
		private String cucmExtension;
		private String callserverUrl;
		public String getCallserverUrl() {
			return callserverUrl;
		}
		public String getCucmExtension() {
			return cucmExtension;
		}
		public void setCallserverUrl(String callserverUrl) {
			this.callserverUrl = callserverUrl;
		}
		public void setCucmExtension(String cucmExtension) {
			this.cucmExtension = cucmExtension;
		}
		
		public String toString(){
			final StringBuilder builder = new StringBuilder();
			builder.append("UCServiceAccountSetting{");
			builder.append("cucmExtension='").append(cucmExtension).append('\'');
			builder.append(", callserverUrl='").append(callserverUrl).append('\'');
			builder.append("}");
			return builder.toString();
		}
	}

	public static class UCServiceAccount{
		/**
		 * Only entries with onoff true are offered as launchers.
		 */
		private boolean onoff;
		private String label;
		/**
		 * May be null, since UCAccountBuilder does not require it. For mail entries, every
		 * #MADDRESS# in it is replaced with the address when the entry is tapped.
		 */
		private String url;
		public String getLabel() {
			return label;
		}
		public String getUrl() {
			return url;
		}
		public boolean isOnoff() {
			return onoff;
		}
		public void setLabel(String label) {
			this.label = label;
		}
		public void setOnoff(boolean onoff) {
			this.onoff = onoff;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		
		public String toString(){
			final StringBuilder builder = new StringBuilder();
			builder.append("UCServiceAccount{");
			builder.append("onoff=").append(onoff);
			builder.append(", label='").append(label).append('\'');
			builder.append(", url='").append(url).append('\'');
			builder.append("}");
			return builder.toString();
		}
		
	}
	
}
