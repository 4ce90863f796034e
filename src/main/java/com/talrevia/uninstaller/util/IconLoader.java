/*
 * Loads each icon on AsyncTask's shared pool and posts the result to the caller's handler, so the
 * callback runs on that handler's thread.
 */
package com.talrevia.uninstaller.util;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;

import com.talrevia.uninstaller.models.MyApp;

/**
 * Fetches icons off the main thread; MyApp.fetchAppIcon also fills MyApp's icon cache.
 */
public class IconLoader {
  private static final IconLoader instance = new IconLoader();

  public static IconLoader getInstance() {
    return instance;
  }

  public void load(final MyApp app, final PackageManager packageManager,
      final IconCallback callback, final Handler handler) {
    // The shared pool is used, so icon loads run alongside other AsyncTask work.
    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        final Drawable icon = app.fetchAppIcon(packageManager);
        // The icon is posted even when it is null, so every load always produces exactly one
        // callback.
        handler.post(new Runnable() {
          @Override
          public void run() {
            callback.onIconLoaded(app, icon);
          }
        });
      }
    });
  }
}
