package jp.selrerex.common.data.address;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.DataAccess;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.HttpTransport;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.XmlResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderRequest;
import jp.selrerex.common.data.mail.FolderResponse;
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
		readContacts(xml, response.getContacts());
		return response;
	}

	/** フォルダーツリー: サービスの最上位フォルダー、または searchRoot の下位フォルダー(各フォルダーに下位の有無) */
	public FolderResponse getMenuTree(FolderRequest request) throws RequestException {
		XmlResponse xml = post("AddressMenu.do", request);
		FolderResponse response = xml.fill(new FolderResponse());
		for (XmlResponse.Element element : xml.getElements("folder")) {
			FolderItem folder = new FolderItem(element.get("id"), element.get("name"), FolderType.CONTACT,
					element.getBoolean("canNew"), element.getBoolean("canEditGroup"));
			folder.setHasChild(element.getBoolean("hasChild"));
			response.getMenus().add(folder);
		}
		return response;
	}

	/** 連絡先の詳細(ログインユーザー自身の連絡先が無ければ addresses は null) */
	public AddressDetail getAddress(AddressDetailRequest request) throws RequestException {
		XmlResponse xml = post("AddressDetail.do", request);
		AddressDetail detail = xml.fill(new AddressDetail());
		AddressBook book = new AddressBook();
		readContacts(xml, book.getAddress());
		detail.setAddresses(book.getAddress().isEmpty() ? null : book);
		return detail;
	}

	/** 連絡先のアバター画像 */
	public InputStream getAvatarImage(AddressDetailRequest request) throws RequestException {
		XmlResponse xml = post("AddressImage.do", request);
		return new ByteArrayInputStream(Base64.decode(xml.getElement("image").get("data"), Base64.DEFAULT));
	}

	/** フォルダー(グループ)名を変える。空の名前はサーバーが DataException で断る */
	public void changeFolderName(String sessionId, int providerNo, String folderId, String name) throws RequestException {
		NetRequest request = new NetRequest(sessionId);
		request.setParamter("providerNo", String.valueOf(providerNo));
		request.setParamter("folderId", folderId);
		request.setParamter("name", name);
		post("AddressFolderRename.do", request);
	}

	/** 通信路に送信中の要求を止める手段が無いので、何もしない(呼び出し側が応答を捨てる) */
	public void cancel() {
	}

	/** contact 要素を連絡先に、item 要素をその項目にして list に加える */
	private static void readContacts(XmlResponse xml, List<AddressGroup> list) {
		Map<String, AddressGroup> contacts = new HashMap<>();
		for (XmlResponse.Element contact : xml.getElements("contact")) {
			AddressGroup group = new AddressGroup(contact.get("id"));
			contacts.put(group.getContactId(), group);
			list.add(group);
		}
		for (XmlResponse.Element element : xml.getElements("item")) {
			AddressItem item = new AddressItem();
			item.setId(element.get("id"));
			item.setType(element.get("type"));
			item.setTextValue(element.get("value"));
			contacts.get(element.get("contact")).getItems().add(item);
		}
	}
}
