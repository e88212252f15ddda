/*
 * Zip contents response whose attachment list starts empty and is filled in place from the reply's
 * attach elements.
 */
package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;

/**
 * zip ファイルの中身(ファイルの一覧)の応答
 */
public class ZipAttachFileListResponse extends NetResponse {
	private final List<AttachItem> attachList = new ArrayList<>();

	public List<AttachItem> getAttachList() {
		return attachList;
	}
}
