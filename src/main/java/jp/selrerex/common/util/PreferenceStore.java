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
 * Serializable なオブジェクトを SharedPreferences に保存する(直列化して Base64 の文字列で持つ)
 */
public class PreferenceStore {

	public static void saveObj(SharedPreferences prefs, String key, Serializable obj) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(obj);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
	}

	/** 保存されていない、または読めなければ null */
	public static Object readObj(SharedPreferences prefs, String key) {
		String text = prefs.getString(key, null);
		if (text == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
			return null;
		}
	}

	public static void removeObj(SharedPreferences prefs, String key) {
		prefs.edit().remove(key).apply();
	}
}
