/*
 * Stores string key/value rows in one SQLite table and serves them as a content provider. The
 * framework calls attachInfo first, which records the authority; onCreate then names the database
 * file after that authority. Query, update and delete pass the caller's projection, selection and
 * arguments straight to the table, and no method looks at the URI's path.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * This app's shared keys (columns key and value), read and written by the sharing apps through
 * content://<package>.KeyProvider/key/.
 */
public class KeyProvider extends ContentProvider {
	static final String TABLE = "keys";
	/**
	 * Set in attachInfo, which runs before onCreate; onCreate needs it to name the database file.
	 */
	private String authority;
	private SQLiteOpenHelper helper;

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		authority = info.authority;
		super.attachInfo(context, info);
	}

	@Override
	public boolean onCreate() {
		// One database per authority.
		helper = new SQLiteOpenHelper(getContext(), authority + ".db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// key is the primary key, so each key has at most one row; insert depends on this
				// to replace values.
				db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// With CONFLICT_REPLACE, a row that has the same key is deleted and the new one is
		// inserted, so inserting an existing key overwrites its value. A failed insert gives -1,
		// and the method then returns null.
		long id = helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
