/*
 * Stores a Serializable object in SharedPreferences by serializing it and writing the bytes as a
 * Base64 string. The object is read back by reversing both steps. Reading only works while the
 * class is still on the classpath with a compatible serialVersionUID.
 */
package jp.selrerex.common.util;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * シリアライズしたオブジェクトを SharedPreferences に Base64 文字列で保存する
 */
public class PreferenceStore {

	/** 保存したオブジェクト(無い・読めない場合は null) */
	public static Object readObj(SharedPreferences prefs, String key) {
		String data = prefs.getString(key, null);
		if (data == null) {
			return null;
		}
		// Base64.decode throws IllegalArgumentException on malformed text, which is why that
		// exception is caught as well.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
			// A broken or outdated stored value reads as null, just like a missing one.
			return null;
		}
	}

	public static void saveObj(SharedPreferences prefs, String key, Serializable obj) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(obj);
		} catch (IOException e) {
			// A serialization failure is rethrown unchecked, and nothing is written to the
			// preferences.
			throw new IllegalArgumentException(e);
		}
		// Base64.DEFAULT is used for both encoding and decoding, so the two sides match.
		prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
	}

	public static void removeObj(SharedPreferences prefs, String key) {
		prefs.edit().remove(key).commit();
	}
}
