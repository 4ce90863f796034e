/*
 * Adapts the AnchorMenuListener callback to the fragment's package-private showAppMenu, so
 * AppsAdapter can request an app's popup anchored at a view.
 */
package com.talrevia.uninstaller.fragments;

import android.view.View;

import com.talrevia.uninstaller.models.MyApp;

class AppMenuClickAdapter implements AnchorMenuListener {
  final AbstractAppsFragment fragment;

  AppMenuClickAdapter(AbstractAppsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void showMenu(View anchor, MyApp app) {
    fragment.showAppMenu(anchor, app);
  }
}
