package jp.selrerex.common.data.result;

/**
 * サービス処理の結果
 */
public class ServiceResult {
}
