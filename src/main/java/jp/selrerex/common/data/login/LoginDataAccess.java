/*
 * Posts the login request to Login.do and turns the XML reply into a LoginResponse. The session id
 * comes from the session element. The server settings, the mail signature, the service list and
 * the per-provider account properties are then read from their own elements, in that order, and
 * attached to the response. Comma-separated attributes become string lists, and a missing or empty
 * attribute gives an empty list.
 */
package jp.selrerex.common.data.login;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.DataAccess;
import jp.selrerex.common.data.HttpTransport;
import jp.selrerex.common.data.XmlResponse;
import jp.selrerex.common.data.config.AttachFileUploadConfig;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.settings.SettingsData;
import jp.selrerex.common.exception.RequestException;

/**
 * ログインのデータアクセス
 */
public class LoginDataAccess extends DataAccess {
	public LoginDataAccess(HttpTransport transport) {
		super(transport);
	}

	public LoginResponse login(LoginRequest request) throws RequestException {
		XmlResponse xml = post("Login.do", request);
		LoginResponse response = xml.fill(new LoginResponse());
		response.setSessionId(xml.getElement("session").get("id"));

		XmlResponse.Element settings = xml.getElement("settings");
		SettingsData data = xml.fill(new SettingsData());
		data.setServerVersion(settings.get("serverVersion"));
		data.setStatus(settings.get("status"));
		// timeZoneType and mailUIDefault pass 0 as the fallback value, as the upload-enable flag
		// does below.
		data.setmTimeZoneType(settings.getInt("timeZoneType", 0));
		data.setSignatureBlockEnable(settings.getBoolean("signatureBlockEnable"));
		data.setEnableAddressExport(settings.getBoolean("enableAddressExport"));
		data.setEnableAddressImport(settings.getBoolean("enableAddressImport"));
		data.setMailUIDefault(settings.getInt("mailUIDefault", 0));
		String extensions = settings.get("mailExtensions");
		// For example, "doc,xls" gives [doc, xls], and a null or empty attribute gives a new empty
		// list.
		data.setMailExtensions(extensions == null || extensions.isEmpty()
				? new ArrayList<String>() : Arrays.asList(extensions.split(",")));
		AttachFileUploadConfig upload = new AttachFileUploadConfig();
		upload.enable = settings.getInt("attachFileUploadEnable", 0);
		// The config stores the IDs as String[], so the list is copied into an array. For example,
		// "3,7" gives {"3", "7"}.
		upload.serviceID = split(settings.get("attachFileUploadServiceIds")).toArray(new String[0]);
		data.setAttachFileUploadConfig(upload);
		data.setUpdateApks(split(settings.get("updateApks")));
		response.setSettingsData(data);

		XmlResponse.Element signature = xml.getElement("signature");
		response.setSignature(signature.getBoolean("enableFlag"), signature.getInt("insertPosition", 0),
				signature.get("text"));

		// One ServiceItem is made per service element, in document order. A missing providerNo or
		// page size passes -1 as the fallback.
		for (XmlResponse.Element service : xml.getElements("service")) {
			ServiceItem item = new ServiceItem(service.getInt("providerNo", -1),
					service.getInt("serviceId", 0), service.get("name"), service.get("url"));
			item.setPrivateGroupChatsPageSize(service.getInt("privateGroupChatsPageSize", -1));
			response.getServiceList().add(item);
		}
		// LinkedHashMap keeps providers in the order their first property appears, so accounts
		// come out in document order.
		Map<Integer, List<PropertyItem>> accounts = new LinkedHashMap<>();
		for (XmlResponse.Element property : xml.getElements("property")) {
			int providerNo = property.getInt("providerNo", -1);
			if (!accounts.containsKey(providerNo)) {
				accounts.put(providerNo, new ArrayList<PropertyItem>());
			}
			List<PropertyItem> list = accounts.get(providerNo);
			// Each property becomes a text item whose id is its index within its provider, and the
			// key serves as both key and name. For example, properties for providers 2, 5, 2 give
			// provider 2 ids 0 and 1, and provider 5 id 0.
			list.add(new PropertyItem(list.size(), property.get("key"), property.get("key"), "text",
					false, false, false, property.get("value")));
		}
		for (Map.Entry<Integer, List<PropertyItem>> account : accounts.entrySet()) {
			response.getAccountList().add(new ServiceAccount(account.getKey(), account.getValue()));
		}
		return response;
	}

	/** カンマ区切りの一覧(無ければ空) */
	private static List<String> split(String list) {
		// In the non-empty case Arrays.asList returns a fixed-size list, so callers cannot add to
		// it. Only the empty case gives a growable ArrayList.
		return list == null || list.isEmpty() ? new ArrayList<String>() : Arrays.asList(list.split(","));
	}
}
