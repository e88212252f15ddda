/*
 * Gson target for chat server replies; only the numeric code is read.
 */
package jp.selrerex.businesschat.extendables;

/**
 * チャットサーバーの処理結果(code 2000 が成功)
 */
public class ApiResult {
    public int code;
}
