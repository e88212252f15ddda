/*
 * Returns the default event the attachment item carries, with no request involved; a null item
 * throws NullPointerException.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import jp.selrerex.common.data.mail.AttachEvent;
import jp.selrerex.common.data.mail.AttachItem;

/**
 * 添付ファイルをタップした時の動作(サーバーが添付ファイルの一覧で添付ごとに返したもの)
 */
public class OpenAttachFileUseCase {
    /** 動作が無ければ null */
    public AttachEvent getEventForDefaultAttachFile(AttachItem attachItem) {
        return attachItem.getDefaultEvent();
    }
}
