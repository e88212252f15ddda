/*
 * Latest message of a chat. It is Serializable so that an MSTChat holding it as lastMessage can be
 * serialized. Sender, time, text and reactions are public fields, while content and the deletion
 * flag are read through getters.
 */
package jp.selrerex.msteam.repository;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * チャットの最新のメッセージ
 */
public class LastMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String chatId;
    /** 本文の文字だけ(タグや画像を除く) */
    public String text;
    /** 送った人 */
    public MSTUser user;
    /** 送った時刻(ミリ秒) */
    public long created;
    /** 付いたリアクションと、付けた人 */
    public Map<String, List<MSTUser>> reactions;
    /** 本文(HTML) */
    private String content;
    /** 1: 削除されたメッセージ */
    private int isDeleted;

    public String getContent() {
        return content;
    }

    public int getIsDeleted() {
        return isDeleted;
    }
}
