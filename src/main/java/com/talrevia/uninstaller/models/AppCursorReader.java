/*
 * Turns the current row of a database cursor into a MyApp by reading the thirteen columns that
 * MyApp's PROJECTION selects. Column indexes are looked up by name once per cursor and kept in
 * fields, so toApp can be called on every row of one cursor without repeated lookups. A reader can
 * be reused across cursors: passing a different cursor rebinds the indexes.
 */
package com.talrevia.uninstaller.models;

import android.database.Cursor;

public class AppCursorReader {

	/**
	 * The cursor whose column indexes are currently held. toApp compares it by reference, not by
	 * contents.
	 */
	private Cursor cursor;

	private int idColumn, pkgColumn, versionCodeColumn, labelColumn,
		updatedAtMsColumn, sizeBytesColumn, cacheSizeBytesColumn,
		isPreInstalledColumn, locationColumn, sdMovableColumn,
		isCheckedColumn, labelOrderColumn, updatedAtColumn;

	/**
	 * Reads the row the cursor is already positioned on; the caller moves the cursor. Indexes are
	 * rebound only when a different cursor reference arrives, so cursors that alternate rebind on
	 * every call.
	 */
	public MyApp toApp(Cursor cursor){
		if(cursor != this.cursor){
			this.cursor = cursor;
			bindColumns(this.cursor);
		}
		return readApp(this.cursor);
	}

	/**
	 * Arguments follow the MyApp constructor's order. The three flag columns are stored as
	 * integers, and only the value 1 reads as true.
	 */
	private MyApp readApp(Cursor cursor){
		return new MyApp(cursor.getLong(idColumn), cursor.getString(pkgColumn),
		                 cursor.getInt(versionCodeColumn), cursor.getString(labelColumn),
		                 cursor.getLong(updatedAtMsColumn),
		                 cursor.getLong(sizeBytesColumn),
		                 cursor.getLong(cacheSizeBytesColumn),
		                 cursor.getInt(isPreInstalledColumn) == 1,
		                 cursor.getInt(locationColumn),
		                 cursor.getInt(sdMovableColumn) == 1,
		                 cursor.getInt(isCheckedColumn) == 1,
		                 cursor.getInt(labelOrderColumn),
		                 cursor.getLong(updatedAtColumn));
	}

	private void bindColumns(Cursor cursor){
		// A null or closed cursor leaves the earlier indexes in place. getColumnIndexOrThrow
		// throws IllegalArgumentException when a named column is absent.
		if(cursor != null && !cursor.isClosed()){
			idColumn = cursor.getColumnIndexOrThrow("_id");
			pkgColumn = cursor.getColumnIndexOrThrow("pkg");
			versionCodeColumn = cursor.getColumnIndexOrThrow("version_code");
			labelColumn = cursor.getColumnIndexOrThrow("label");
			updatedAtMsColumn = cursor.getColumnIndexOrThrow("updated_at_ms");
			sizeBytesColumn = cursor.getColumnIndexOrThrow("size_bytes");
			cacheSizeBytesColumn = cursor.getColumnIndexOrThrow("cache_size_bytes");
			isPreInstalledColumn = cursor.getColumnIndexOrThrow("is_pre_installed");
			locationColumn = cursor.getColumnIndexOrThrow("location");
			sdMovableColumn = cursor.getColumnIndexOrThrow("sd_movable");
			isCheckedColumn = cursor.getColumnIndexOrThrow("is_checked");
			labelOrderColumn = cursor.getColumnIndexOrThrow("label_order");
			updatedAtColumn = cursor.getColumnIndexOrThrow("updated_at");
		}
	}
}
