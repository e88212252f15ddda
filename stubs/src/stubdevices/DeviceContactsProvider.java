package stubdevices;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the device's contacts provider (Robolectric has none), without SQLite (whose native
 * runtime is not there on every machine): the rows of each table (raw_contacts, data, groups) in
 * memory, ids counted from 1; a batch is applied whole before the rows are read again. A query
 * answers the rows that meet its selection, terms "column=?", "column IS NULL" and
 * "column IN (?,..)" joined by AND, as the app sends them.
 * Register it with {@code Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY)}.
 */
public class DeviceContactsProvider extends ContentProvider {
    private static final Pattern TERM = Pattern.compile("(\\w+)\\s*(?:=\\s*(\\?)|IS NULL|IN \\(([?,\\s]+)\\))");
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The rows of the table the uri names. */
    public synchronized List<ContentValues> table(Uri uri) {
        return tables.computeIfAbsent(uri.getPathSegments().get(0), name -> new ArrayList<>());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : table(uri)) {
            if (!meets(row, selection, selectionArgs)) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static boolean meets(ContentValues row, String selection, String[] arguments) {
        int next = 0;
        for (String term : selection == null ? new String[0] : selection.split(" AND ")) {
            Matcher parts = TERM.matcher(term.trim());
            if (!parts.matches()) {
                throw new IllegalArgumentException("Not a selection this stand-in takes: " + term);
            }
            String value = row.getAsString(parts.group(1));
            if (parts.group(2) == null && parts.group(3) == null) {
                if (value != null) {
                    return false;
                }
            } else {
                int count = parts.group(2) != null ? 1 : parts.group(3).replaceAll("[^?]", "").length();
                if (!Arrays.asList(arguments).subList(next, next += count).contains(value)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = table(uri);
        ContentValues row = new ContentValues(values);
        row.put("_id", rows.size() + 1L);
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        return super.applyBatch(operations);
    }

    @Override
    public String getType(Uri uri) {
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
