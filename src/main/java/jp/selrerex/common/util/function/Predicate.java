/*
 * A one-method test on a T.
 */
package jp.selrerex.common.util.function;

/**
 * 要素を判定する条件(java.util.function.Predicate と同じ形)
 */
public interface Predicate<T> {
	boolean test(T t);
}
