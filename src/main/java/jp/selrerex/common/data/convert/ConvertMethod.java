/*
 * The only conversion method. ConvertToPdfRequest sends its name, PDF, as convertMethod.
 */
package jp.selrerex.common.data.convert;

/**
 * サーバーでのファイル変換の方法
 */
public enum ConvertMethod {
	PDF
}
