/*
 * Forwards a click on an app row to the adapter, which toggles that app's selection.
 */
package com.talrevia.uninstaller.fragments;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
  final AppsAdapter adapter;


  ItemClickListener(AppsAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    adapter.toggleSelection(v);
  }
}
