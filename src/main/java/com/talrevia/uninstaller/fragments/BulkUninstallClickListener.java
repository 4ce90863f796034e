/*
 * Forwards a click on the bulk-uninstall button to BottomsFragment.onBulkUninstallClicked, with
 * debouncing handled by ButterKnife's base listener.
 */
package com.talrevia.uninstaller.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BulkUninstallClickListener extends DebouncingOnClickListener {
  final BottomsFragmentBinding binding;

  final BottomsFragment fragment;

  BulkUninstallClickListener(BottomsFragmentBinding binding, BottomsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onBulkUninstallClicked();
  }
}
