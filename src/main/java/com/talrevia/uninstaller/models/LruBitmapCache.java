/*
 * Makes the LruCache budget count kilobytes: each entry's size is its bitmap byte count divided by
 * 1024, which matches the kilobyte maximum BitmapCache passes in.
 */
package com.talrevia.uninstaller.models;

import android.graphics.Bitmap;
import android.util.LruCache;

class LruBitmapCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;

    LruBitmapCache(BitmapCache owner, int maxSizeKb) {
        super(maxSizeKb);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSizeKb(key, value);
    }

    /**
     * Integer division rounds down, so a bitmap under 1024 bytes counts as zero toward the budget.
     */
    protected int bitmapSizeKb(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }
}
