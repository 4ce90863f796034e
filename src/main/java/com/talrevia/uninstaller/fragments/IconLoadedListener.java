/*
 * Applies a late icon to an app row only while the adapter is attached and the row still shows the
 * same app, since a recycled row may have been rebound meanwhile.
 */
package com.talrevia.uninstaller.fragments;

import android.graphics.drawable.Drawable;

import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.util.IconCallback;

class IconLoadedListener implements IconCallback {
  final AppsAdapter adapter;
  final AbstractAppsFragment.AppViewHolder holder;

  IconLoadedListener(AppsAdapter adapter, AbstractAppsFragment.AppViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onIconLoaded(MyApp app, Drawable icon) {
    if (!adapter.detached && holder.app.equals(app)) {
      holder.icon.setImageDrawable(icon);
    }
  }
}
