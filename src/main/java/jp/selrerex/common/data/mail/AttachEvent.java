/*
 * Describes what happens when an attachment is tapped: one action type chosen by the server, the
 * PDF conversion qualities and external editing methods on offer, and whether direct browsing is
 * allowed. The mail data access builds one for each attachment that has an event attribute and
 * parses the type with Type.valueOf. Instances are serializable, so they can travel with their
 * attachment.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;

/**
 * 添付ファイルをタップした時の動作(サーバーが添付ごとに決める)と、選べる変換・編集の方法
 */
public class AttachEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Constant names must match the server's event attribute exactly, because Type.valueOf throws
	 * IllegalArgumentException on any other text.
	 */
	public enum Type {
		OPEN_ZIP_EXPAND,
		DO_DOWNLOAD,
		DO_CONVERT_TO_JPEG_OR_SVGT,
		DO_CONVERT_TO_PDF,
		GET_UPLOAD_FILE_SERVICES,
		SHOW_MULTI_CHOOSE,
		NOT_SUPPORT
	}

	/** PDF変換の方法(画質) */
	public static class FileConvertMethod implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * The quality is kept as the int parsed from one comma-separated entry of the attachment's
		 * convert attribute.
		 */
		private final int quality;

		public FileConvertMethod(int quality) {
			this.quality = quality;
		}

		public int getQuality() {
			return quality;
		}
	}

	/** 外部サービスでの編集の方法 */
	public static class FileEditMethod implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String method;

		public FileEditMethod(String method) {
			this.method = method;
		}

		public String getMethod() {
			return method;
		}
	}

	private final Type type;
	private final List<FileConvertMethod> availableFileConvertMethods;
	private final List<FileEditMethod> availableFileEditMethods;
	private final boolean directBrowseAvailable;

	public AttachEvent(Type type, List<FileConvertMethod> convertMethods, List<FileEditMethod> editMethods,
			boolean directBrowseAvailable) {
		this.type = type;
		// The lists are stored as given, not copied. The mail data access passes freshly built
		// lists, which may be empty.
		this.availableFileConvertMethods = convertMethods;
		this.availableFileEditMethods = editMethods;
		this.directBrowseAvailable = directBrowseAvailable;
	}

	public Type getType() {
		return type;
	}

	public List<FileConvertMethod> getAvailableFileConvertMethods() {
		return availableFileConvertMethods;
	}

	public List<FileEditMethod> getAvailableFileEditMethods() {
		return availableFileEditMethods;
	}

	public boolean isDirectBrowseAvailable() {
		return directBrowseAvailable;
	}
}
