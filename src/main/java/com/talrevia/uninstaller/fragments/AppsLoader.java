package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.talrevia.uninstaller.models.StorageInfo;

/**
 * Keeps one StorageInfo for its lifetime. Each load calls measure() on that same instance and
 * returns it.
 */
class AppsLoader extends AsyncTaskLoader {
  private StorageInfo storageStats;

  @Override
  public Object loadInBackground() {
    return getStats();
  }

  public AppsLoader(Context ctx) {
    super(ctx);
  }

  public StorageInfo getStats() {
    if (storageStats == null) {
      storageStats = new StorageInfo();
    }
    storageStats.measure();
    return storageStats;
  }

  @Override
  protected void onStartLoading() {
    super.onStartLoading();
    forceLoad();
  }
}
