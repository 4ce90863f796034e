package com.talrevia.uninstaller.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.talrevia.uninstaller.models.StorageInfo;

class StorageLoaderCallbacks2 implements LoaderManager.LoaderCallbacks {

	final StorageFragment fragment;

	StorageLoaderCallbacks2(StorageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// Data is cast to StorageInfo, so the loader's result must be one.
		showStorage(loader, (StorageInfo) data);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// fragment.getContext() is passed as is to the AppsLoader constructor.
		return new AppsLoader(fragment.getContext());
	}

	public void showStorage(Loader loader, StorageInfo data) {
		fragment.showStorageInfo(data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
