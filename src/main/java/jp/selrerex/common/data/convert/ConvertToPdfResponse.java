package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.NetResponse;

/**
 * PDF変換の応答(結果コード)
 */
public class ConvertToPdfResponse extends NetResponse {
}
