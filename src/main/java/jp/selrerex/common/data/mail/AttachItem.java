package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * メールの添付ファイル(ファイル名とバイト数)
 */
public class AttachItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String filename;
	private int size;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
