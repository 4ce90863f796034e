/*
 * Forwards a click on the sort button to BottomsFragment.onSortClicked, passing along the clicked
 * view.
 */
package com.talrevia.uninstaller.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
  final BottomsFragmentBinding binding;

  final BottomsFragment fragment;

  SortClickListener(BottomsFragmentBinding binding, BottomsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onSortClicked(view);
  }
}
