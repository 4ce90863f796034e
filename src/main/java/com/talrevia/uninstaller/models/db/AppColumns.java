/*
 * Names the my_apps columns shared by the table schema, the provider and SortOrder. _ID comes from
 * BaseColumns and serves as the integer primary key.
 */
package com.talrevia.uninstaller.models.db;

import android.provider.BaseColumns;

public interface AppColumns extends BaseColumns {
    String PKG = "pkg";
    String VERSION_CODE = "version_code";
    String LABEL = "label";
    String UPDATED_AT_MS = "updated_at_ms";
    String SIZE_BYTES = "size_bytes";
    String CACHE_SIZE_BYTES = "cache_size_bytes";
    String IS_PRE_INSTALLED = "is_pre_installed";
    String LOCATION = "location";
    String SD_MOVABLE = "sd_movable";
    String IS_CHECKED = "is_checked";
    String LABEL_ORDER = "label_order";
    String UPDATED_AT = "updated_at";
}
