/*
 * Creates and routes three cursor loaders for the storage screen: ids 2, 3 and 4 build MyApp's
 * total-size, checked and all-apps loaders, and each result is sent by the same id to
 * showFreedMemory, showSelectedApps or showTotalApps on the fragment.
 */
package com.talrevia.uninstaller.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.talrevia.uninstaller.models.MyApp;

class StorageLoaderCallbacks implements LoaderManager.LoaderCallbacks {
  final StorageFragment fragment;

  StorageLoaderCallbacks(StorageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadFinished(final Loader loader, final Object data) {
    // Every result is cast to Cursor, so data of another type fails here.
    dispatchLoadFinished(loader, (Cursor) data);
  }

  @Override
  public void onLoaderReset(Loader loader) {
  }

  @Override
  public Loader onCreateLoader(int id, Bundle args) {
    final Loader loader;

    switch (id) {
      case 2:
        loader = MyApp.createTotalSizeLoader(fragment.getContext());
        break;
      case 3:
        loader = MyApp.createCheckedLoader(fragment.getContext());
        break;
      case 4:
        loader = MyApp.createAllLoader(fragment.getContext());
        break;
      default:
        // Any other id is refused, both here and when a result arrives.
        throw new IllegalArgumentException("Unknown id");
    }

    return loader;
  }

  public void dispatchLoadFinished(Loader loader, final Cursor data) {
    switch (loader.getId()) {
      case 2:
        fragment.showFreedMemory(data);
        break;
      case 3:
        fragment.showSelectedApps(data);
        break;
      case 4:
        fragment.showTotalApps(data);
        break;
      default:
        throw new IllegalArgumentException("Unknown id");
    }
  }
}
