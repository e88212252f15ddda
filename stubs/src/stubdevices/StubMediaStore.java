package stubdevices;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the device's media store (photos and videos; Robolectric has none): the files put
 * here with {@link #add}, newest first, as rows of {@code content://media/external/file}
 * (_id, media_type, duration, _display_name; {@code media_type IN (?,?)} keeps the types given as
 * selection args), and each one's bytes. Register it with
 * {@code Robolectric.setupContentProvider(StubMediaStore.class, MediaStore.AUTHORITY)}.
 */
public class StubMediaStore extends ContentProvider {
    private static final List<Object[]> files = new ArrayList<>();

    /** A photo or video (media_type 1 or 3) of the file; its id is its number in the store. */
    public static void add(File file, int mediaType, long duration) {
        files.add(0, new Object[]{files.size() + 1L, mediaType, duration, file.getName(), file});
    }

    public static void clear() {
        files.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] file : files) {
            if (isItem(uri) && !file[0].equals(Long.parseLong(uri.getLastPathSegment()))
                    || selectionArgs != null && !List.of(selectionArgs).contains(String.valueOf(file[1]))) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = file[List.of(MediaStore.MediaColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.MediaColumns.DURATION, OpenableColumns.DISPLAY_NAME).indexOf(columns[i])];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (Object[] file : files) {
            if (isItem(uri) && file[0].equals(Long.parseLong(uri.getLastPathSegment()))) {
                return ParcelFileDescriptor.open((File) file[4], ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
