/*
 * Serializable record of one mail attachment as parsed from an attach element: its number, name,
 * size, server conversion status and an optional tap action.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * メールの添付ファイル(ファイル番号、ファイル名とバイト数、サーバー側の変換状態、タップ時の動作)
 */
public class AttachItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** サーバー側での変換(ページ画像)の状態。コード N: 未変換、P: 変換中、S: 変換済、I: 変換しないファイル */
	public enum AttachStatus {
		NONE("N"),
		PRINTING("P"),
		SUCCESS("S"),
		INVALID("I");

		/**
		 * Compared with equals against the server's status attribute in setAttachStatus.
		 */
		private final String code;

		AttachStatus(String code) {
			this.code = code;
		}
	}

	private int fileNo;
	private String filename;
	private int size;
	private AttachStatus attachStatus = AttachStatus.NONE;
	private boolean zipExpand;
	private AttachEvent defaultEvent;

	public int getFileNo() {
		return fileNo;
	}

	public void setFileNo(int fileNo) {
		this.fileNo = fileNo;
	}

	public AttachStatus getAttachStatus() {
		return attachStatus;
	}

	/** 状態コードから設定する(知らないコードは未変換) */
	public void setAttachStatus(String code) {
		// Starts from NONE and checks every constant, so a null or unknown code leaves NONE. For
		// example, "S" gives SUCCESS and "X" gives NONE.
		attachStatus = AttachStatus.NONE;
		for (AttachStatus status : AttachStatus.values()) {
			if (status.code.equals(code)) {
				attachStatus = status;
			}
		}
	}

	/** zip を展開して中身を一覧するもの */
	public void setZipExpand(boolean zipExpand) {
		this.zipExpand = zipExpand;
	}

	/** タップした時の動作(サーバーが決めたもの。無ければ null) */
	public AttachEvent getDefaultEvent() {
		return defaultEvent;
	}

	public void setDefaultEvent(AttachEvent defaultEvent) {
		this.defaultEvent = defaultEvent;
	}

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
