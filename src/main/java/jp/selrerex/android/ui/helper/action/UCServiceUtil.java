/*
 * Parses a provider account's flat key/value properties into a UCServiceAccountList. Keys of the
 * form launcher_type_field_number with type tel or mail are grouped by number. Each group feeds
 * one UCAccountBuilder, and the built entries come back in ascending number order.
 * cucmExtensionNum and callserver_url fill the setting. A null account yields a list with
 * providerNo -1 and null setting, phone and mail.
 */
package jp.selrerex.android.ui.helper.action;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import jp.selrerex.android.data.settings.ServiceAccountUtil;
import jp.selrerex.android.ui.helper.action.UCServiceAccountList.UCServiceAccount;
import jp.selrerex.android.ui.helper.action.UCServiceAccountList.UCServiceAccountSetting;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.TextUtil;

public class UCServiceUtil {
	/**
	 * Collects the onoff, label and url entries that share one launcher number; a later entry for
	 * the same field overwrites an earlier one.
	 */
	public static class UCAccountBuilder{
		private String label;
		private Boolean onoff;
		private String url;
		
		public UCAccountBuilder(Entry<String,String> entry){
			addEntry(entry);
		}
		
		public void addEntry(Entry<String, String> entry){
			final String key = entry.getKey();
			// launcher_mail_label_2 splits into launcher, mail, label and 2; the third part picks
			// the field and is compared without regard to case. Keys with fewer than four parts
			// are ignored.
			String[] temp = key.split("_");
			if(temp.length > 3){
				if("onoff".equals(temp[2].toLowerCase())){
					this.onoff = parseBoolean(entry.getValue());
				}else if("label".equals(temp[2].toLowerCase())){
					this.label = entry.getValue();
				}else if("url".equals(temp[2].toLowerCase())){
					this.url = entry.getValue();
				}else{
					Log.w(TAG, "Not found key=" + key);
				}
			}
		}
		
		/**
		 * Returns null when onoff or label is missing, and createAccount drops such groups; url
		 * may stay null.
		 */
		public UCServiceAccount build(){
			Log.d(TAG, "start build");
			
			if(onoff == null){
				Log.w(TAG, "Not found OnOff");
				return null;
			}
			
			if(label == null){
				Log.w(TAG, "Not found label");
				return null;
			}
			
			UCServiceAccount ret = new UCServiceAccount();
			ret.setOnoff(onoff);
			ret.setLabel(label);
			ret.setUrl(url);
			Log.d(TAG, "end build ret=" + ret);
			return ret;
		}
		
		/**
		 * true in any case or 1 gives true; an empty value gives null, which build treats as
		 * missing; anything else, such as yes or 0, gives false.
		 */
		public Boolean parseBoolean(String str){
			if(TextUtil.isEmpty(str)){
				return null;
			}
			if("true".equals(str.toLowerCase())|| "1".equals(str)){
				return true;
			}
			return false;
		}
	}

	private static final String TAG = "UCServiceUtil";
	
	/**
	 * Needs at least four parts, with launcher first and htype second, both lowercased before
	 * comparing. htype itself must be lowercase, so LAUNCHER_Tel_url_1 matches tel.
	 */
	public static boolean canBuild(String htype, String key){
		if(TextUtil.isEmpty(key)) return false;
		String[] temp = key.split("_");
		if(temp.length > 3){
			if("launcher".equals(temp[0].toLowerCase())
					&& htype.equals(temp[1].toLowerCase())){

				return true;
			}
		}
		return false;
	}
	
	/**
	 * keyから割り振り番号を取得する
	 * @param key 通信データキー
	 * @return 割り振り番号
	 * 
	 * 例
	 * 
	 * launcher_tel_onoff_1 -> 1
	 * launcher_tel_label_1 -> 1
	 * launcher_tel_url_1 -> 1
	 * 
	 * launcher_tel_onoff_12 -> 12
	 * launcher_tel_label_12 -> 12
	 * launcher_tel_url_12 -> 12
	 * 
	 * launcher_mail_onoff_1 -> 1
	 * launcher_mail_label_1 -> 1
	 * launcher_mail_url_1 -> 1
	 * 
	 * launcher_other_onoff_1 -> 1

	 * こっちは対象外
	 * launcher_tel -> null
	 * tel_number -> null
	 * sharemailshare -> null
	 */
	public static Integer getNum(String htype, String key){
		if(TextUtil.isEmpty(key)){
			return null;
		}
		// XXX ハードコード
		String[] temp = key.split("_");
		if(temp.length > 3){
			// The fourth part must be a whole number, otherwise the key is not a target.
			// Extra parts are ignored, e.g. launcher_mail_url_3_x gives 3.
			try {
				return Integer.parseInt(temp[3]);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
	
	public static List<UCServiceAccount> createAccount(final String htype, Map<String, String> properties){
		// TreeMap orders the builders numerically, so values() returns 2 before 10, unlike a
		// string sort.
		Map<Integer, UCAccountBuilder> accountMap = new TreeMap<Integer, UCAccountBuilder>();
		for(Entry<String, String> entry: properties.entrySet()){
			if(canBuild(htype, entry.getKey())){
				final Integer i = getNum(htype, entry.getKey());
				if(i != null){
					// The first entry for a number creates its builder; later entries with the
					// same number are added to it.
					if(!accountMap.containsKey(i)){
						accountMap.put(i, new UCAccountBuilder(entry));
					}else{
						accountMap.get(i).addEntry(entry);
					}
				}				
			}
		}
		List<UCServiceAccount> ret = new ArrayList<UCServiceAccount>();
		for(UCAccountBuilder acb: accountMap.values()){
			UCServiceAccount acc = acb.build();
			if(acc != null){
				ret.add(acc);
			}
		}
		Log.d(TAG, "createAccount size=" + ret.size());
		return ret;
	}
	
	public static UCServiceAccountSetting createSetting(Map<String, String> properties){
		UCServiceAccountSetting ret = new UCServiceAccountSetting();
		for(Entry<String, String> entry: properties.entrySet()){
			// Keys are matched exactly and case-sensitively; any other key is ignored here.
			if("cucmExtensionNum".equals(entry.getKey())){
				ret.setCucmExtension(entry.getValue());
			}else if("callserver_url".equals(entry.getKey())){
				ret.setCallserverUrl(entry.getValue());
			}
		}
		Log.d(TAG, " setting=" + ret );
		return ret;
	}
	
	/**
	 * Used by the ServiceAccount overload to turn the account's property items into a string map
	 * before parsing.
	 */
	private static UCServiceAccountList getUCServiceAccountList(final int providerNo, List<PropertyItem> propertyItemList) {
        // List<PropertyItem> → Map<String, String>
        Map<String, String> properties = ServiceAccountUtil.toStringMap(propertyItemList);
        return getUCServiceAccountList(providerNo, properties);
    }
	
	/**
	 * setting, phone and mail are always set here, to empty lists when no key matches, so only the
	 * null-account path leaves them null.
	 */
	public static UCServiceAccountList getUCServiceAccountList(final int providerNo, Map<String, String> properties){
		Log.d(TAG, "start getUCServiceAccountList");
		UCServiceAccountList ret = new UCServiceAccountList(providerNo);
		ret.setSetting(createSetting(properties));
		ret.setPhone(createAccount("tel", properties));
		ret.setMail(createAccount("mail", properties));
		
		return ret;
		
	}
	
	public static UCServiceAccountList getUCServiceAccountList(ServiceAccount account){
		if(account != null){
			return getUCServiceAccountList(account.getProviderNo(), account.getList());
		}else{
			// -1 marks a missing account; mail stays null, which enableUCMail reads as UnifiedCom
			// mail being off.
			return new UCServiceAccountList(-1);
		}
		
	}
	
}
