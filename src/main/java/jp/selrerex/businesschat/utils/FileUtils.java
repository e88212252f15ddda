/*
 * Returns the app's private BusinessChat folder and creates it when needed.
 */
package jp.selrerex.businesschat.utils;

import android.content.Context;

import java.io.File;

/**
 * ビジネスチャットのファイル置き場
 */
public class FileUtils {
    public static File getFilesFolder(Context context) {
        File folder = new File(context.getFilesDir(), "BusinessChat");
        // The result is ignored, so the folder is returned whether it was just made or already
        // existed.
        folder.mkdirs();
        return folder;
    }
}
