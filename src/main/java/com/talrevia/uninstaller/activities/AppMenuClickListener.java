/*
 * Relays a debounced click to UninstallerActivity.onAppMenuClicked with the clicked view; the
 * unbinder passed in is only stored, and DebouncingOnClickListener decides when doClick runs.
 */
package com.talrevia.uninstaller.activities;

import android.view.View;

class AppMenuClickListener extends butterknife.internal.DebouncingOnClickListener {
  final UninstallerActivityUnbinder binder;
  final UninstallerActivity target;

  AppMenuClickListener(UninstallerActivityUnbinder binder,
      UninstallerActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onAppMenuClicked(view);
  }
}
