/*
 * Opens the URI through the content resolver and decodes it with BitmapFactory. Every failure
 * returns null: no stream, an I/O or permission error, or data BitmapFactory cannot decode. An
 * opened stream is closed on each path.
 */
package jp.selrerex.android.data.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * URIの画像を読み込む
 */
public class BitmapDataLoader {

	/** 画像(読めなければ null) */
	public static Bitmap getBitmapData(Context context, Uri uri) {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return in == null ? null : BitmapFactory.decodeStream(in);
		} catch (IOException | SecurityException e) {
			return null;
		}
	}
}
