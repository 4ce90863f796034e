/*
 * Sends a click on a row's more area to the adapter, which opens the menu for the app that row
 * holds at click time.
 */
package com.talrevia.uninstaller.fragments;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
  final AppsAdapter adapter;
  final AbstractAppsFragment.AppViewHolder holder;

  MoreClickListener(AppsAdapter adapter, AbstractAppsFragment.AppViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    adapter.showMoreMenu(holder);
  }
}
