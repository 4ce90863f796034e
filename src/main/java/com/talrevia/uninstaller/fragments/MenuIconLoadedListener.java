/*
 * Puts an icon loaded later onto the menu's title text, as a square of the given dimension on the
 * left side.
 */
package com.talrevia.uninstaller.fragments;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.util.IconCallback;

class MenuIconLoadedListener implements IconCallback {
  final AppMenuAdapter adapter;
  final TextView view;
  final int dimension;

  MenuIconLoadedListener(AppMenuAdapter adapter, int dimension, TextView view) {
    this.adapter = adapter;
    this.dimension = dimension;
    this.view = view;
  }

  @Override
  public void onIconLoaded(MyApp app, Drawable icon) {
    // A null icon leaves the title as it was; bounds must be set for a compound drawable to be
    // drawn.
    if (icon != null) {
      icon.setBounds(0, 0, dimension, dimension);
      view.setCompoundDrawables(icon, null, null, null);
    }
  }
}
