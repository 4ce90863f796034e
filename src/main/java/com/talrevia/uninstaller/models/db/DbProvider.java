/*
 * Exposes the my_apps table through a ContentProvider with two URIs: the whole table, and one row
 * by numeric id. Every query, insert, update and delete opens the database through AppsDbHelper,
 * and each write notifies the ContentResolver so that cursors registered by query can refresh.
 * applyBatch wraps the inherited per-operation dispatch in one transaction, so a batch commits or
 * rolls back as a whole. Without a Context, query and insert return null, while update and delete
 * return -1.
 */
package com.talrevia.uninstaller.models.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.talrevia.uninstaller.models.MyApp;

import java.util.ArrayList;

public class DbProvider extends ContentProvider {

    /**
     * Set in onCreate and used by every other method without a null check, including applyBatch.
     */
    private AppsDbHelper dbHelper;

    // UriMatcherのコード
    private static final int URI_MY_APPS = 1;
    /**
     * The table URI maps to 1; the table URI followed by a numeric id maps to 2.
     */
    private static final int URI_MY_APPS_OPERATION = 2;

    // コードとURIの組み合わせを作る UriMatcher を生成
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // The # in the second pattern matches only a numeric segment, so a path such as
        // my_apps/abc gets NO_MATCH and each method throws IllegalArgumentException.
        uriMatcher.addURI("com.talrevia.uninstaller.db.DbProvider", "my_apps", URI_MY_APPS);
        uriMatcher.addURI("com.talrevia.uninstaller.db.DbProvider", "my_apps/#", URI_MY_APPS_OPERATION);
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened later by the first
        // getWritableDatabase call. Returning false reports that the provider failed to load.
        Context context = getContext();
        boolean succeed;
        if (context != null) {
            dbHelper = new AppsDbHelper(context);
            succeed = true;
        } else {
            // Fail creating
            succeed = false;
        }
        return succeed;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // super.applyBatch calls insert, update or delete for each operation, and those open the
        // same helper's database on this thread, so their writes join this transaction.
        // setTransactionSuccessful runs only if no operation threw; otherwise endTransaction in
        // finally rolls back the whole batch.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        Context context = getContext();
        if (context != null) {
            final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            switch (uriMatcher.match(uri)) {
                case URI_MY_APPS_OPERATION:
                    // Setting one row
                    sqLiteQueryBuilder.setTables("my_apps");
                    // The id is the second path segment, which the # pattern limits to digits.
                    // appendWhere ANDs it with any caller selection, so a row query cannot reach
                    // other rows.
                    sqLiteQueryBuilder.appendWhere(AppColumns._ID + " = " + uri.getPathSegments().get(1));
                    break;
                case URI_MY_APPS:
                    sqLiteQueryBuilder.setTables("my_apps");
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Grouping and having are null, and sortOrder goes into ORDER BY as given, for example
            // label_order ASC.
            cursor = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs,
                    null, null, sortOrder);
            // Registering the request URI lets later notifyChange calls on it mark this cursor for
            // refresh.
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the dir type for the whole table and the item type for a single row.
        switch (uriMatcher.match(uri)) {
            case URI_MY_APPS:
                return "vnd.android.cursor.dir/com.talrevia.uninstaller.db";
            case URI_MY_APPS_OPERATION:
                return "vnd.android.cursor.item/com.talrevia.uninstaller.db";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri newUri = null;
        Context context = getContext();
        if (context != null) {
            // Only the table URI accepts inserts; a row URI falls to default and throws.
            switch (uriMatcher.match(uri)) {
                case URI_MY_APPS:
                    final SQLiteDatabase db = dbHelper.getWritableDatabase();
                    final long appId = db.insert("my_apps", null, values);
                    // SQLiteDatabase.insert returns -1 on failure, so any non-positive id throws.
                    // The notified URI is built from MyApp.ITEM_CONTENT_URI plus the new id, not
                    // from the incoming uri.
                    if (0 < appId) {
                        newUri = ContentUris.withAppendedId(MyApp.ITEM_CONTENT_URI, appId);
                        context.getContentResolver().notifyChange(newUri, null);
                    } else {
                        throw new SQLException("Failed to insert row into " + uri);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }
        return newUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            // -1 separates a missing Context from a delete that matched zero rows.
            return -1;
        }
        switch (uriMatcher.match(uri)) {
            case URI_MY_APPS_OPERATION:
                // Example: my_apps/5 with the selection is_checked = ? becomes _id = 5 AND
                // (is_checked = ?).
                final String id = uri.getPathSegments().get(1);
                String operation = AppColumns._ID + " = " + id;
                // The id condition is ANDed before any caller selection, which is grouped so that its
                // OR terms stay inside the id scope; its selectionArgs still bind to its own placeholders.
                selection = (selection != null && !selection.isEmpty()) ? operation + " AND (" + selection + ")" : operation;
                // fall through
            case URI_MY_APPS:
                // On the table URI, a null selection deletes every row. The notification fires
                // even when nothing was removed.
                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                final int removedRows = db.delete("my_apps", selection, selectionArgs);
                context.getContentResolver().notifyChange(uri, null);
                return removedRows;
        }
        // Reached only for NO_MATCH, because both matching cases return.
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            return -1;
        }
        switch (uriMatcher.match(uri)) {
            case URI_MY_APPS_OPERATION:
                // Same id scoping as delete: the caller selection is wrapped in parentheses after
                // _id = id, so its OR terms cannot widen the update beyond that row.
                final String id = uri.getPathSegments().get(1);
                String operation = AppColumns._ID + " = " + id;
                selection = (selection != null && !selection.isEmpty()) ? operation + " AND (" + selection + ")" : operation;
                // fall through
            case URI_MY_APPS:
                // On the table URI with no selection, every row receives the values. Observers are
                // notified even if zero rows changed.
                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                final int updatedRows = db.update("my_apps", values, selection, selectionArgs);
                context.getContentResolver().notifyChange(uri, null);
                return updatedRows;
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }
}
