/*
 * Receives one package-size callback and stores cache plus code plus data in the app's sizeBytes
 * and the cache size in cacheSizeBytes. It then counts down the latch that refreshSizes waits on.
 */
package com.talrevia.uninstaller.models;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import java.util.concurrent.CountDownLatch;

final class StatsObserver extends IPackageStatsObserver.Stub {

	final MyApp app;

	final CountDownLatch latch;

	StatsObserver(MyApp app, CountDownLatch latch){
		this.app = app;
		this.latch = latch;
	}

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded){
		// For example, cache 10, code 100 and data 40 give sizeBytes 150 and cacheSizeBytes 10.
		long totalSize = pStats.cacheSize + pStats.codeSize + pStats.dataSize;
		long cacheSize = pStats.cacheSize;
		if(totalSize != app.sizeBytes || cacheSize != app.cacheSizeBytes){
			app.sizeBytes = totalSize;
			app.cacheSizeBytes = cacheSize;
		}
		// Counted down whether or not the values changed, so that refreshSizes is always released
		// for this app.
		latch.countDown();
	}
}
