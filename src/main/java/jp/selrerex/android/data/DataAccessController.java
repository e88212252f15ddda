/*
 * Keeps one instance per requested class. Each is built on first request, by reflection, through
 * its public constructor that takes the shared HttpTransport, and then cached. The method is
 * synchronized, so callers on different threads still get a single instance per class.
 */
package jp.selrerex.android.data;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.HttpTransport;

/**
 * データアクセスクラスのインスタンスを(HttpTransport を渡して)一つずつ生成して保持する
 */
public class DataAccessController {
	private final HttpTransport transport;
	private final Map<Class<?>, Object> instances = new HashMap<>();

	public DataAccessController(HttpTransport transport) {
		this.transport = transport;
	}

	public synchronized Object getInstance(Class<?> type) {
		Object instance = instances.get(type);
		if (instance == null) {
			try {
				instance = type.getConstructor(HttpTransport.class).newInstance(transport);
			} catch (ReflectiveOperationException e) {
				// If the class has no public (HttpTransport) constructor, or its constructor
				// throws, the caller gets an IllegalArgumentException named after the class, and
				// nothing is cached.
				throw new IllegalArgumentException(type.getName(), e);
			}
			instances.put(type, instance);
		}
		return instance;
	}
}
