/*
 * Attachment taken from a local file. It extends AttachItem with the file URI, a thumbnail and
 * optional bytes to send.
 */
package jp.selrerex.common.data.mail;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.Locale;

/**
 * 端末のファイルを添付したもの: ファイルのURI、拡張子、縮小画像、送信用データ(圧縮した場合)
 */
public class FileAttachment extends AttachItem {
	private static final long serialVersionUID = 1L;

	/**
	 * The URI and thumbnail are transient, so they are not written when the object is serialized.
	 * Only sendData and the inherited fields are kept.
	 */
	private final transient Uri uri;
	private transient Bitmap thumbNail;
	private byte[] sendData;

	public FileAttachment(Uri uri, String filename, int size) {
		this.uri = uri;
		setFilename(filename);
		setSize(size);
	}

	/** 拡張子(ドット無し・小文字)。ファイル名に拡張子が無ければ null */
	public String getFileType() {
		String name = getFilename();
		int dot = name == null ? -1 : name.lastIndexOf('.');
		// Returns null when the name is null, has no dot or ends with a dot. For example,
		// "Report.PDF" gives "pdf" and "a.tar.gz" gives "gz". Locale.US keeps the lowercasing the
		// same in every device locale.
		return dot < 0 || dot == name.length() - 1 ? null : name.substring(dot + 1).toLowerCase(Locale.US);
	}

	public Uri getUri() {
		return uri;
	}

	public Bitmap getThumbNail() {
		return thumbNail;
	}

	public void setThumbNail(Bitmap thumbNail) {
		this.thumbNail = thumbNail;
	}

	public byte[] getSendData() {
		return sendData;
	}

	public void setSendData(byte[] sendData) {
		this.sendData = sendData;
	}
}
