/*
 * Reads and writes address-book data through DataAccess.post. Each method builds a NetRequest,
 * posts it to one action, and turns the reply elements into folders, contacts, presence maps or
 * chat users. Contact replies share one shape: contact, item and chat elements linked by a contact
 * id. readContacts rebuilds these into AddressGroup objects for the list, detail and new-contact
 * calls. Server refusals arrive as exceptions from checked before any element is read, and
 * folderRequest supplies the common sessionId, providerNo and folderId parameters.
 */
package jp.selrerex.common.data.address;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.DataAccess;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.HttpTransport;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.XmlResponse;
import jp.selrerex.common.data.chat.BusinessChatUser;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderRequest;
import jp.selrerex.common.data.mail.FolderResponse;
import jp.selrerex.common.exception.DataException;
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
		// post has already checked the code, so this reply is a success.
		XmlResponse xml = post("AddressList.do", request);
		AddressListResponse response = xml.fill(new AddressListResponse());
		// The folder element describes the listed folder, whose type is always set to CONTACT
		// here.
		XmlResponse.Element folder = xml.getElement("folder");
		response.setFolder(new FolderItem(folder.get("id"), folder.get("name"), FolderType.CONTACT,
				folder.getBoolean("canNew"), folder.getBoolean("canEditGroup")));
		for (XmlResponse.Element sort : xml.getElements("sort")) {
			// The holder is created only when at least one sort element exists, so a folder
			// without sort choices leaves it null.
			if (response.getSortHolder() == null) {
				response.setSortHolder(new SortHolder());
			}
			// Sort items keep their reply order.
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
			// Every folder gets CONTACT as its type. A missing hasChild or canNew attribute reads
			// as false.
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
		// An empty contact list is stored as null, not as an empty book.
		detail.setAddresses(book.getAddress().isEmpty() ? null : book);
		return detail;
	}

	/** 連絡先のアバター画像 */
	public InputStream getAvatarImage(AddressDetailRequest request) throws RequestException {
		XmlResponse xml = post("AddressImage.do", request);
		// The image element's data attribute holds Base64 text. The decoded bytes are served from
		// memory.
		return new ByteArrayInputStream(Base64.decode(xml.getElement("image").get("data"), Base64.DEFAULT));
	}

	/** フォルダー(グループ)名を変える。空の名前はサーバーが DataException で断る */
	public void changeFolderName(String sessionId, int providerNo, String folderId, String name) throws RequestException {
		NetRequest request = new NetRequest(sessionId);
		request.setParameter("providerNo", String.valueOf(providerNo));
		request.setParameter("folderId", folderId);
		request.setParameter("name", name);
		// The reply has nothing beyond the code, so it is only checked, not read.
		post("AddressFolderRename.do", request);
	}

	/** 新しい連絡先の雛形: フォルダーに入れる項目が空の値で並ぶ一件(新規を受け付けないフォルダーはサーバーが断る) */
	public AddressDetail getNewContact(String sessionId, int providerNo, String folderId) throws RequestException {
		NetRequest request = folderRequest(sessionId, providerNo, folderId);
		XmlResponse xml = post("AddressNew.do", request);
		AddressDetail detail = xml.fill(new AddressDetail());
		// Unlike getAddress, this sets the book even when the reply has no contacts.
		detail.setAddresses(new AddressBook());
		readContacts(xml, detail.getAddresses().getAddress());
		return detail;
	}

	/** 連絡先をフォルダーに保存する。IMG の項目(値はファイルのパス)はその画像を image1, image2.. で送る */
	public NetResponse saveContact(String sessionId, int providerNo, String folderId, AddressGroup contact) throws RequestException {
		NetRequest request = folderRequest(sessionId, providerNo, folderId);
		// Counts the image parameters. It is pre-incremented, so numbering starts at 1; for
		// example, two IMG items send image1 and image2.
		int image = 0;
		for (AddressItem item : contact.getItems()) {
			if ("IMG".equals(item.getType())) {
				try {
					// For IMG items, the value is a local file path. The whole file is read into
					// memory and sent as Base64 without line breaks.
					byte[] data = Files.readAllBytes(new File(item.getTextValue()).toPath());
					request.setParameter("image" + ++image, Base64.encodeToString(data, Base64.NO_WRAP));
				} catch (IOException e) {
					// A file that can't be read stops the save before any request is sent.
					throw new DataException(e.getMessage());
				}
			} else {
				// Other items are sent as item.<id>, and a null value becomes an empty string.
				// Example: id lastname with value Tanaka is sent as item.lastname=Tanaka.
				request.setParameter("item." + item.getId(), item.getTextValue() == null ? "" : item.getTextValue());
			}
		}
		return post("AddressSave.do", request).fill(new NetResponse());
	}

	/** 端末の連絡先をサービスに取り込む(contact0.lastname のように、N 件目の項目を送る) */
	public void importContacts(String sessionId, int providerNo, List<AddressGroup> contacts) throws RequestException {
		// No target folder here, so folderId is sent empty.
		NetRequest request = folderRequest(sessionId, providerNo, "");
		for (int i = 0; i < contacts.size(); i++) {
			for (AddressItem item : contacts.get(i).getItems()) {
				// Each key joins the contact's position and the item id; for example, the second
				// contact's lastname is contact1.lastname. All contacts go in one request.
				request.setParameter("contact" + i + "." + item.getId(), item.getTextValue());
			}
		}
		post("AddressImport.do", request);
	}

	/** フォルダーの連絡先の在席(連絡先ID → オンラインか)。authKey は保存した認証キー */
	public HashMap<String, Boolean> getPresence(String sessionId, int providerNo, String folderId, String authKey) throws RequestException {
		NetRequest request = folderRequest(sessionId, providerNo, folderId);
		request.setParameter("authKey", authKey);
		HashMap<String, Boolean> presence = new HashMap<>();
		for (XmlResponse.Element element : post("AddressPresence.do", request).getElements("presence")) {
			// If a contact id appears twice, the later presence wins. A missing online attribute
			// reads as offline.
			presence.put(element.get("contact"), element.getBoolean("online"));
		}
		return presence;
	}

	/** ビジネスチャットのサービス(providerNo)でチャットできるユーザー(いなければサーバーが断る) */
	public List<BusinessChatUser> getBusinessChatUsers(String sessionId, int providerNo, String userId) throws RequestException {
		NetRequest request = new NetRequest(sessionId);
		request.setParameter("providerNo", String.valueOf(providerNo));
		request.setParameter("userId", userId);
		List<BusinessChatUser> users = new ArrayList<>();
		for (XmlResponse.Element element : post("AddressBusinessChat.do", request).getElements("user")) {
			// providerNo falls back to 0 when the attribute is absent.
			users.add(new BusinessChatUser(element.getInt("providerNo", 0), element.get("userId")));
		}
		return users;
	}

	/** 通信路に送信中の要求を止める手段が無いので、何もしない(呼び出し側が応答を捨てる) */
	public void cancel() {
	}

	private static NetRequest folderRequest(String sessionId, int providerNo, String folderId) {
		NetRequest request = new NetRequest(sessionId);
		request.setParameter("providerNo", String.valueOf(providerNo));
		// A null folderId is sent as an empty string, so the key is always present.
		request.setParameter("folderId", folderId == null ? "" : folderId);
		return request;
	}

	/** contact 要素を連絡先に、item 要素をその項目に、chat 要素をそのビジネスチャットのユーザーにして list に加える */
	private static void readContacts(XmlResponse xml, List<AddressGroup> list) {
		// Indexes contacts by id so that item and chat elements can be attached to them.
		Map<String, AddressGroup> contacts = new HashMap<>();
		// All contacts are registered in a first pass, so items and chats attach wherever they
		// appear in the XML. If an id appears twice, the list keeps both contacts, but the map
		// sends their items to the later one.
		for (XmlResponse.Element contact : xml.getElements("contact")) {
			AddressGroup group = new AddressGroup(contact.get("id"));
			contacts.put(group.getContactId(), group);
			list.add(group);
		}
		// Items are appended in reply order, and getValue later searches in that order.
		for (XmlResponse.Element element : xml.getElements("item")) {
			AddressItem item = new AddressItem();
			item.setId(element.get("id"));
			item.setType(element.get("type"));
			item.setTextValue(element.get("value"));
			// The item's contact attribute must name a contact in the same reply.
			contacts.get(element.get("contact")).getItems().add(item);
		}
		for (XmlResponse.Element chat : xml.getElements("chat")) {
			// Chats follow the same linking rule as items, and providerNo defaults to 0.
			contacts.get(chat.get("contact")).getBusinessChats().add(new BusinessChatUser(chat.getInt("providerNo", 0), chat.get("userId")));
		}
	}
}
