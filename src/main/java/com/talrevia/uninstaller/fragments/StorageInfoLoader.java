package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.talrevia.uninstaller.models.StorageInfo;

/**
 * Each load measures into a new StorageInfo and returns it, so the loader manager delivers every
 * result and the shown one is never changed under the UI thread.
 */
class StorageInfoLoader extends AsyncTaskLoader {

  @Override
  public Object loadInBackground() {
    return getStats();
  }

  public StorageInfoLoader(Context ctx) {
    super(ctx);
  }

  public StorageInfo getStats() {
    StorageInfo storageStats = new StorageInfo();
    storageStats.measure();
    return storageStats;
  }

  @Override
  protected void onStartLoading() {
    super.onStartLoading();
    forceLoad();
  }
}
