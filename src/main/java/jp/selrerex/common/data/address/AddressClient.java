package jp.selrerex.common.data.address;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.DataAccess;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.HttpTransport;
import jp.selrerex.common.data.XmlResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.exception.RequestException;

/**
 * アドレス帳のデータアクセス
 */
public class AddressClient extends DataAccess {
	public AddressClient(HttpTransport transport) {
		super(transport);
	}

	/** フォルダーの連絡先(キーワード・項目検索、並べ替え、絞り込みは要求のとおり) */
	public AddressListResponse getAddressList(AddressListRequest request) throws RequestException {
		XmlResponse xml = post("AddressList.do", request);
		AddressListResponse response = xml.fill(new AddressListResponse());
		XmlResponse.Element folder = xml.getElement("folder");
		response.setFolder(new FolderItem(folder.get("id"), folder.get("name"), FolderType.CONTACT,
				folder.getBoolean("canNew"), folder.getBoolean("canEditGroup")));
		for (XmlResponse.Element sort : xml.getElements("sort")) {
			if (response.getSortHolder() == null) {
				response.setSortHolder(new SortHolder());
			}
			response.getSortHolder().getSortItems().add(new SortHolder.SortItem(sort.get("key"), sort.get("name")));
		}
		Map<String, AddressGroup> contacts = new HashMap<>();
		for (XmlResponse.Element contact : xml.getElements("contact")) {
			AddressGroup group = new AddressGroup(contact.get("id"));
			contacts.put(group.getContactId(), group);
			response.getContacts().add(group);
		}
		for (XmlResponse.Element element : xml.getElements("item")) {
			AddressItem item = new AddressItem();
			item.setId(element.get("id"));
			item.setType(element.get("type"));
			item.setTextValue(element.get("value"));
			contacts.get(element.get("contact")).getItems().add(item);
		}
		return response;
	}
}
