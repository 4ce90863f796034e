/*
 * Loads storage information for StorageFragment through the LoaderManager. It creates a
 * StorageInfoLoader from the fragment's context, and when loading ends it hands the result, cast
 * to StorageInfo, to the fragment's showStorageInfo.
 */
package com.talrevia.uninstaller.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.talrevia.uninstaller.models.StorageInfo;

class StorageInfoLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	final StorageFragment fragment;

	StorageInfoLoaderCallbacks(StorageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// Raw loader types are used, so the result arrives as Object and is cast here.
		showStorage(loader, (StorageInfo) data);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// fragment.getContext() is passed as is to the StorageInfoLoader constructor.
		return new StorageInfoLoader(fragment.getContext());
	}

	public void showStorage(Loader loader, StorageInfo data) {
		fragment.showStorageInfo(data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
