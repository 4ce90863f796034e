package com.talrevia.uninstaller.util;

import android.graphics.drawable.Drawable;

import com.talrevia.uninstaller.models.MyApp;

/**
 * Receives an app's icon on the handler's thread; the icon is null when the package is gone.
 */
public interface IconCallback {
  void onIconLoaded(MyApp app, Drawable icon);
}
