/*
 * Loads avatar bitmaps by file id into image views through one shared instance. Each display call
 * shows a placeholder for empty or default ids, then tries the in-memory cache, and otherwise
 * fetches the image using the request built by the avatar use case. getBitmap stages the response
 * in a temporary file, decrypting it for some views, then decodes it, caches it under the id and
 * deletes the file. A weak map from view to last requested id lets a late response be dropped when
 * its view has since asked for another id. No fetch happens until setAvatarUseCase has supplied a
 * use case.
 */
package jp.selrerex.msteam.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.android.renew.core.widget.avatar.FallbackLabelImageView;
import jp.selrerex.businesschat.cache.MemoryCache;
import jp.selrerex.businesschat.crypto.FileCryptor;
import jp.selrerex.businesschat.utils.FileUtils;
import jp.selrerex.android.R;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;

import okhttp3.ResponseBody;

public class ImageLoader {
    public static int DEFAULT_USER_IMAGE = R.drawable.default_user_image;
    public static int DEFAULT_GROUP_IMAGE = R.drawable.default_group_image;
    /**
     * Passing NO_IMAGE as the default resource leaves the view unchanged instead of giving it a
     * placeholder.
     */
    public static int NO_IMAGE = 0;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ImageLoader instance;
    private MemoryCache memoryCache;
    private GetAvatarUseCase getAvatarUseCase;
    /**
     * Maps each view to the id it most recently asked for; weak keys let discarded views drop out,
     * and the map is wrapped for synchronized access.
     */
    private final Map<ImageView, String> imageViews = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    private Fetcher2 fetcherV2;
    private ImageLoader() {
        memoryCache = new MemoryCache();
        fetcherV2 = new Fetcher2();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Empties only the bitmap cache; the view-to-id entries stay in place.
     */
    public void clearCache() {
        if (memoryCache != null) {
            memoryCache.clear();
        }
    }

    private void cancelAll() {
        if (fetcherV2 != null) {
            fetcherV2.cancelAllRequest();
        }
    }


    public void displayImage(final ImageView imageView, final String fileId, int idImageDefault) {
        // For example, an empty id or one such as "default_user" skips the cache and the network
        // entirely and does not register the view.
        if (TextUtils.isEmpty(fileId) || fileId.contains("default")) {
            if (idImageDefault != NO_IMAGE) {
                imageView.setImageResource(idImageDefault);
            }
            return;
        }
        // Registered before any lookup so the fetch callback can tell whether this view still
        // wants this id.
        imageViews.put(imageView, fileId);
        Bitmap bitmap = memoryCache.get(fileId);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // The placeholder stays visible while the fetch runs, and it remains if the fetch
            // fails.
            if (idImageDefault != NO_IMAGE) {
                imageView.setImageResource(idImageDefault);
            }
            // Whether this file exists decides between fetching and a second cache lookup.
            File file = new File(imageView.getContext().getFilesDir() + "BusinessChat/" + fileId);
            if (!file.exists()) {
                if (isImageViewReused(imageView, fileId)) {
                    return;
                }
                // Until setAvatarUseCase is called, a cache miss ends here with the placeholder
                // left in place.
                if (this.getAvatarUseCase == null) {
                    return;
                }
                // The use case builds the request from an empty first argument and the id, and the
                // fetcher reports the body to this callback.
                fetcherV2.fetch( getAvatarUseCase.getAvatar("", fileId), new RequestCallback<ResponseBody>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(ResponseBody response) {
                        Bitmap bitmap = null;
                        try {
                            // The whole body is read into memory; an IOException leaves bitmap
                            // null and the view unchanged.
                            bitmap = getBitmap(fileId, imageView, response.bytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // getBitmap returns null when writing or decoding fails, or when the view
                        // has been rebound to another id, so a stale avatar is not set.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    // Errors are ignored, leaving the placeholder.
                    @Override
                    public void onRequestError(Throwable e) {

                    }
                });
            } else {
                // When the file exists, only the cache is consulted again, so a miss here leaves
                // the placeholder.
                bitmap = memoryCache.get(fileId);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
    /**
     * Same flow as the resource variant, except that the view is marked as failed instead of
     * receiving a placeholder, both for unusable ids and while a fetch is pending.
     */
    public void displayImage(final FallbackLabelImageView imageView, final String fileId) {
        if (TextUtils.isEmpty(fileId) || fileId.contains("default")) {
            imageView.setImageLoadFailed(true);
            return;
        }
        imageViews.put(imageView, fileId);
        Bitmap bitmap = memoryCache.get(fileId);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageLoadFailed(true);
            File file = new File(imageView.getContext().getFilesDir() + "BusinessChat/" + fileId);
            if (!file.exists()) {
                if (isImageViewReused(imageView, fileId)) {
                    return;
                }
                if (this.getAvatarUseCase == null) {
                    return;
                }
                fetcherV2.fetch( getAvatarUseCase.getAvatar("", fileId), new RequestCallback<ResponseBody>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(ResponseBody response) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = getBitmap(fileId, imageView, response.bytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                    @Override
                    public void onRequestError(Throwable e) {
                    }
                });
            } else {
                bitmap = memoryCache.get(fileId);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * The use case is read at each fetch, so setting it affects only the displayImage calls made
     * afterwards.
     */
    public void setAvatarUseCase(GetAvatarUseCase getAvatarUseCase) {
        this.getAvatarUseCase = getAvatarUseCase;
    }
    /**
     * Uses url both as the file name under FileUtils.getFilesFolder and as the cache key. Returns
     * null for a null view, any write or decrypt exception, an undecodable file, or a view now
     * bound to another id.
     */
    private Bitmap getBitmap(String url, ImageView imageView, byte[] bytes) {
        if (imageView == null) {
            return null;
        }
        Bitmap bitmap = null;
        File cacheDir = FileUtils.getFilesFolder(imageView.getContext());
        File f = new File(cacheDir, url);
        FileOutputStream fpStream = null;
        try {
            if (!f.exists()) {
                // an id that is a URL names a file in folders (http:/host/...)
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            // Opening the stream creates or truncates the file before either branch writes into
            // it.
            fpStream = new FileOutputStream(f);
            if (url.startsWith("http")) {
                fpStream.write(bytes);
                fpStream.flush();
                fpStream.close();
            } else {
                // untagged views and views tagged true receive encrypted data
                if (imageView.getTag() == null || (boolean)imageView.getTag()) {
                    FileCryptor.decryptIsForLoader(new ByteArrayInputStream(bytes), f,
                            imageView.getContext());
                    fpStream.close();
                } else {
                    fpStream.write(bytes);
                    fpStream.flush();
                    fpStream.close();
                }
            }

        } catch (Exception ex) {
            try {
                if (fpStream != null) {
                    fpStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        // The file is only a staging area and is removed once it has been decoded.
        f.delete();

        if (bitmap != null) {
            // Cached before the reuse check, so a response that arrives for a rebound view still
            // serves later requests for the same id.
            memoryCache.put(url, bitmap);
            if (isImageViewReused(imageView, url)) {
                return null;
            }
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Returns true when the view has no entry or its entry differs from fileId. For example, if a
     * view asked for "a" and then "b", the map holds "b" when the "a" response arrives, so this
     * returns true and the bitmap is dropped.
     */
    private boolean isImageViewReused(ImageView imageView, String fileId) {
        String tag = imageViews.get(imageView);
        if (tag == null || !tag.equals(fileId)) {
            return true;
        }
        return false;
    }
}
