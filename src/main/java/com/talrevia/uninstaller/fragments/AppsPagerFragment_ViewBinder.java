package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

/**
 * Each call builds a new binding for the given target and source.
 */
public final class AppsPagerFragment_ViewBinder implements butterknife.a.g<AppsPagerFragment> {
  @Override
  public Unbinder a(butterknife.a.c finder, AppsPagerFragment target, Object source) {
    return new AppsPagerFragmentBinding<>(target, finder, source);
  }
}
