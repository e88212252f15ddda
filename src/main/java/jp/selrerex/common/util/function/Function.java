/*
 * A one-method converter from T to R.
 */
package jp.selrerex.common.util.function;

/**
 * 値を変換する関数(java.util.function.Function と同じ形)
 */
public interface Function<T, R> {
	R apply(T t);
}
