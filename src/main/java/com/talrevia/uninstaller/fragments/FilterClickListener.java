/*
 * Forwards a click on the filter button to BottomsFragment.onFilterClicked, with debouncing
 * handled by ButterKnife's base listener.
 */
package com.talrevia.uninstaller.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FilterClickListener extends DebouncingOnClickListener {
  final BottomsFragmentBinding binding;

  final BottomsFragment fragment;

  FilterClickListener(BottomsFragmentBinding binding, BottomsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onFilterClicked();
  }
}
