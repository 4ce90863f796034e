package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

/**
 * Each call builds a new binding for the given target and source.
 */
public final class SelectedAppsFragment_ViewBinder implements butterknife.a.g<SelectedAppsFragment> {
  @Override
  public Unbinder a(butterknife.a.c finder, SelectedAppsFragment target, Object source) {
    return new SelectedAppsFragmentBinding<>(target, finder, source);
  }
}
