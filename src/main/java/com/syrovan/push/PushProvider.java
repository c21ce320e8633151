/*
 * Stores pushed alarms in one SQLite table and serves them through the content resolver. Every
 * operation ignores the URI it is given and works on the whole table, so callers narrow rows only
 * with selection and selectionArgs. Insert, update and delete each notify CONTENT_URI, and query
 * registers its cursor on that same URI, so open cursors are told to reload after any change.
 */
package com.syrovan.push;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The pushed alarms kept on the phone: table "push" (_id, message, time, sn, channel, is_read,
 * user). Selections come with their arguments, as the callers give them.
 */
public class PushProvider extends ContentProvider {

	public static final String AUTHORITY = "com.syrovan.client.yun.push";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/push");

	private static final String TABLE = "push";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// SQLiteOpenHelper opens or creates push.db only on the first getReadableDatabase or
		// getWritableDatabase call, so onCreate does no disk work and always returns true.
		helper = new SQLiteOpenHelper(getContext(), "push.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs once, when push.db does not exist yet; rows inserted without is_read start
				// at 0.
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, time TEXT,"
						+ " sn TEXT, channel INTEGER, is_read INTEGER DEFAULT 0, user TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		Context context = getContext();
		// Watching CONTENT_URI ties this cursor to the notifyChange calls made in insert, delete
		// and update.
		cursor.setNotificationUri(context.getContentResolver(), CONTENT_URI);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd." + AUTHORITY;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 when the row could not be written, and the returned URI
		// then ends in /-1.
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// A null selection deletes every row; count is the number of rows removed.
		int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return count;
	}
}
