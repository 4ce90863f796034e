/*
 * Holds the user's chosen sort type, loaded from AppPreferences when constructed, and turns it
 * into an SQL ORDER BY term over AppColumns names. setSortType writes to preferences only when the
 * value actually changes.
 */
package com.talrevia.uninstaller.models;

import android.content.Context;

import com.talrevia.uninstaller.models.db.AppColumns;
import com.talrevia.uninstaller.preferences.AppPreferences;

public class SortOrder {

    private int sortType;

    SortOrder(Context context) {
        sortType = AppPreferences.getSortType(context);
    }

    /**
     * Odd types sort ascending and even types descending: 1-2 by label order, 3-4 by size, 5-6 by
     * cache size, 7-8 by update time. Any other value, including one read from preferences,
     * throws.
     */
    final String toSqlOrderBy() {
        switch (sortType) {
            case 1:
                return AppColumns.LABEL_ORDER + " ASC";
            case 2:
                return AppColumns.LABEL_ORDER + " DESC";
            case 3:
                return AppColumns.SIZE_BYTES + " ASC";
            case 4:
                return AppColumns.SIZE_BYTES + " DESC";
            case 5:
                return AppColumns.CACHE_SIZE_BYTES + " ASC";
            case 6:
                return AppColumns.CACHE_SIZE_BYTES + " DESC";
            case 7:
                return AppColumns.UPDATED_AT_MS + " ASC";
            case 8:
                return AppColumns.UPDATED_AT_MS + " DESC";
            default:
                throw new IllegalArgumentException("Unknown type");
        }
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(Context context, int sortType) {
        // Skipping an equal value avoids a needless preference write.
        if (this.sortType != sortType) {
            this.sortType = sortType;
            AppPreferences.setSortType(context, sortType);
        }
    }
}
