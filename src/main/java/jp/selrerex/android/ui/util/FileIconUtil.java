/*
 * Maps a file name or extension to an attachment icon, image or generic.
 */
package jp.selrerex.android.ui.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.SelrerexApplication;

/**
 * ファイルの種類のアイコン
 */
public class FileIconUtil {
	private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "gif", "png", "tif", "tiff", "bmp");

	/** ".拡張子" またはファイル名の拡張子から選んだアイコン(画像以外・拡張子なしは一般のファイル) */
	public static int getImageResourceIdFromFileExtension(String extOrFilename, SelrerexApplication application) {
		int dot = extOrFilename == null ? -1 : extOrFilename.lastIndexOf('.');
		// Text after the last dot, lowercased with Locale.US: "Photo.JPG" gives "jpg" and the
		// image icon, "a.tar.gz" gives "gz", and null, "README" or a bare "png" with no dot give
		// "" and the file icon.
		String ext = dot < 0 ? "" : extOrFilename.substring(dot + 1).toLowerCase(Locale.US);
		return IMAGE_TYPES.contains(ext) ? R.drawable.attach_image : R.drawable.attach_file;
	}
}
