/*
 * Each public method posts a request's parameters to an action and parses the XML reply with a new
 * pull parser. fill then fills a fresh response object, and the method reads the elements that
 * belong to its call. Mail lists, single mails and zip contents share toMailItem or toAttachList,
 * and attachment and PDF downloads share decode. The conversion, editing, file manager and service
 * action calls use fixed action names, and the others take the action from the caller.
 */
package jp.selrerex.common.data.mail;

import android.util.Base64;
import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.DataAccess;
import jp.selrerex.common.data.HttpTransport;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.XmlResponse;
import jp.selrerex.common.data.action.ServiceActionResponse;
import jp.selrerex.common.data.convert.ConvertToPdfRequest;
import jp.selrerex.common.data.convert.ConvertToPdfResponse;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.edit.FileEditResponse;
import jp.selrerex.common.data.edit.UploadFileService;
import jp.selrerex.common.data.edit.UploadFileServicesResponse;
import jp.selrerex.common.data.filemanager.UploadFileResponse;
import jp.selrerex.common.exception.RequestException;

/**
 * メール詳細のデータアクセス: メールと添付ファイル、ファイル変換、外部サービスでの編集、ファイル管理、サービスの操作。
 * 結果コードが 0 以外の応答もそのまま返す(639 などのコードの扱いは呼び出し側が決める)
 */
public class MailAttachDataAccess extends DataAccess {
	/**
	 * Fixed action paths for the calls whose endpoint does not depend on the caller.
	 */
	private static final String FILE_CONVERT = "FileConvert.do";
	private static final String FILE_EDIT = "FileEdit.do";
	private static final String FILE_MANAGER = "FileManager.do";
	private static final String SERVICE_ACTION = "ServiceAction.do";

	public MailAttachDataAccess(HttpTransport transport) {
		super(transport);
	}

	private XmlResponse send(String action, NetRequest request) throws RequestException {
		// A new pull parser is created for each call, so concurrent calls never share parser
		// state.
		return XmlResponse.parse(Xml.newPullParser(), transport.post(action, request.getParameters()));
	}

	/** フォルダのメール一覧 */
	public MailListResponse getMailList(String action, NetRequest request) throws RequestException {
		XmlResponse xml = send(action, request);
		MailListResponse response = xml.fill(new MailListResponse());
		for (XmlResponse.Element mail : xml.getElements("mail")) {
			// One MailItem is added per mail element, in order. Attachments are not read for list
			// entries.
			response.getMailList().add(toMailItem(mail));
		}
		return response;
	}

	/** メール一件と添付ファイルの一覧 */
	public MailItemResponse getMail(String action, NetRequest request) throws RequestException {
		XmlResponse xml = send(action, request);
		MailItemResponse response = xml.fill(new MailItemResponse());
		XmlResponse.Element mail = xml.getElement("mail");
		// Without a mail element the response keeps a null mail item.
		if (mail != null) {
			MailItem item = toMailItem(mail);
			// Attachments are collected from every attach element in the reply, not only from
			// inside the mail element.
			item.getAttachList().addAll(toAttachList(xml));
			response.setMailItem(item);
		}
		return response;
	}

	/** zip ファイルの中身 */
	public ZipAttachFileListResponse getZipAttachFileList(String action, NetRequest request) throws RequestException {
		XmlResponse xml = send(action, request);
		ZipAttachFileListResponse response = xml.fill(new ZipAttachFileListResponse());
		response.getAttachList().addAll(toAttachList(xml));
		return response;
	}

	/** 添付ファイルの中身 */
	public AttachmentResponse getAttachment(String action, NetRequest request) throws RequestException {
		XmlResponse xml = send(action, request);
		AttachmentResponse response = xml.fill(new AttachmentResponse());
		response.setData(decode(xml.getElement("file")));
		return response;
	}

	/** サーバーで変換した添付ファイルのページ */
	public ViewAttachResponse viewAttach(String action, NetRequest request) throws RequestException {
		XmlResponse xml = send(action, request);
		ViewAttachResponse response = xml.fill(new ViewAttachResponse());
		List<XmlResponse.Element> pages = xml.getElements("page");
		// The page count is the number of page elements, and the format comes from the first page
		// only, or null when there are none. For example, two pages with format jpeg give 2 and
		// "jpeg".
		response.setPageCount(pages.size());
		response.setFormat(pages.isEmpty() ? null : pages.get(0).get("format"));
		return response;
	}

	public ConvertToPdfResponse convertToPdf(ConvertToPdfRequest request) throws RequestException {
		// Reads only the common result. The PDF bytes come from a separate getPdfFile call to the
		// same action.
		return send(FILE_CONVERT, request).fill(new ConvertToPdfResponse());
	}

	public PdfFileResponse getPdfFile(NetRequest request) throws RequestException {
		XmlResponse xml = send(FILE_CONVERT, request);
		PdfFileResponse response = xml.fill(new PdfFileResponse());
		response.setData(decode(xml.getElement("file")));
		return response;
	}

	/** 編集の方法を受け付ける外部サービス */
	public UploadFileServicesResponse getUploadFileServices(NetRequest request) throws RequestException {
		XmlResponse xml = send(FILE_EDIT, request);
		UploadFileServicesResponse response = xml.fill(new UploadFileServicesResponse());
		for (XmlResponse.Element service : xml.getElements("service")) {
			// Only the name attribute is kept for each service. With no service elements the list
			// stays empty.
			response.getUploadFileServices().add(new UploadFileService(service.get("name")));
		}
		return response;
	}

	/** 外部サービスでの編集を始める */
	public FileEditResponse editFile(NetRequest request) throws RequestException {
		XmlResponse xml = send(FILE_EDIT, request);
		FileEditResponse response = xml.fill(new FileEditResponse());
		XmlResponse.Element edit = xml.getElement("edit");
		// The URL is null when there is no edit element.
		response.setUrl(edit == null ? null : edit.get("url"));
		return response;
	}

	/** ファイル管理のフォルダ */
	public FolderResponse getFolders(String action, NetRequest request) throws RequestException {
		XmlResponse xml = send(action, request);
		FolderResponse response = xml.fill(new FolderResponse());
		for (XmlResponse.Element folder : xml.getElements("folder")) {
			// Folders get only an id and a name. Their type and flags keep their defaults, and no
			// tree is built.
			FolderItem item = new FolderItem();
			item.setFolderId(folder.get("id"));
			item.setName(folder.get("name"));
			response.getMenus().add(item);
		}
		return response;
	}

	/** 添付ファイルをファイル管理に保存する */
	public UploadFileResponse uploadFile(NetRequest request) throws RequestException {
		return send(FILE_MANAGER, request).fill(new UploadFileResponse());
	}

	public ServiceActionResponse getServiceAction(NetRequest request) throws RequestException {
		XmlResponse xml = send(SERVICE_ACTION, request);
		ServiceActionResponse response = xml.fill(new ServiceActionResponse());
		XmlResponse.Element action = xml.getElement("action");
		// The name and URL stay unset when the reply has no action element.
		if (action != null) {
			response.setName(action.get("name"));
			response.setUrl(action.get("url"));
		}
		return response;
	}

	private static MailItem toMailItem(XmlResponse.Element mail) {
		MailItem item = new MailItem();
		item.setMessageId(mail.get("messageId"));
		item.setFolderId(mail.get("folderId"));
		// A missing providerNo passes -1 as the fallback.
		item.setProviderNo(mail.getInt("providerNo", -1));
		// mailType must be a MailType constant name, because valueOf throws for any other value
		// and the whole parse fails.
		item.setMailType(MailType.valueOf(mail.get("mailType")));
		item.setSubject(mail.get("subject"));
		item.setBody(mail.get("body"));
		return item;
	}

	/** 添付ファイルの一覧(タップした時の動作はサーバーが決める) */
	private static List<AttachItem> toAttachList(XmlResponse xml) {
		List<AttachItem> list = new ArrayList<>();
		for (XmlResponse.Element attach : xml.getElements("attach")) {
			AttachItem item = new AttachItem();
			item.setFileNo(attach.getInt("fileNo", 0));
			item.setFilename(attach.get("name"));
			item.setSize(attach.getInt("size", 0));
			item.setAttachStatus(attach.get("status"));
			ArrayList<AttachEvent.FileConvertMethod> convertMethods = new ArrayList<>();
			for (String quality : split(attach.get("convert"))) {
				// Each comma-separated quality is parsed as an int. For example, "50,80" gives two
				// methods, and a non-numeric entry throws NumberFormatException.
				convertMethods.add(new AttachEvent.FileConvertMethod(Integer.parseInt(quality)));
			}
			ArrayList<AttachEvent.FileEditMethod> editMethods = new ArrayList<>();
			for (String method : split(attach.get("edit"))) {
				editMethods.add(new AttachEvent.FileEditMethod(method));
			}
			// A tap action is built only when an event attribute exists. Otherwise getDefaultEvent
			// stays null and the parsed method lists are dropped.
			if (attach.get("event") != null) {
				// The event text must equal a Type constant name, such as DO_CONVERT_TO_PDF.
				item.setDefaultEvent(new AttachEvent(AttachEvent.Type.valueOf(attach.get("event")), convertMethods,
						editMethods, attach.getBoolean("browse")));
			}
			list.add(item);
		}
		return list;
	}

	private static String[] split(String list) {
		// Returns an empty array for null or empty input, so the loops above run zero times.
		return list == null || list.isEmpty() ? new String[0] : list.split(",");
	}

	private static byte[] decode(XmlResponse.Element file) {
		// A missing file element gives null, not an empty array.
		return file == null ? null : Base64.decode(file.get("data"), Base64.DEFAULT);
	}
}
