package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

/**
 * Each call builds a new binding for the given target and source.
 */
public final class AppsPagerFragment_ViewBinder implements butterknife.internal.ViewBinder<AppsPagerFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, AppsPagerFragment target, Object source) {
    return new AppsPagerFragmentBinding(target, finder, source);
  }
}
