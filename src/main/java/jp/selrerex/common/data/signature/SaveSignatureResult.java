package jp.selrerex.common.data.signature;

import jp.selrerex.common.data.NetResponse;

/**
 * メール署名の保存結果
 */
public class SaveSignatureResult extends NetResponse {
}
