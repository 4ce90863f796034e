/*
 * Keeps bitmaps by string key in an LRU cache whose budget is a quarter of the heap limit in
 * kilobytes, with LruBitmapCache measuring each entry.
 */
package com.talrevia.uninstaller.models;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapCache {
    private LruCache<String, Bitmap> cache;

    final void putBitmap(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    final Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    BitmapCache() {
        final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Example: a 256 MB heap limit gives 262144 KB, so the cache holds up to 65536 KB.
        final int cacheSize = maxMemoryKb / 4;
        cache = new LruBitmapCache(this, cacheSize);
    }
}
