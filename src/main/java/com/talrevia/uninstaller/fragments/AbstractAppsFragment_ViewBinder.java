package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

/**
 * Each call builds a new binding for the given target and source.
 */
public final class AbstractAppsFragment_ViewBinder implements butterknife.a.g<AbstractAppsFragment> {
  @Override
  public Unbinder a(butterknife.a.c finder, AbstractAppsFragment target, Object source) {
    return new AbstractAppsFragment_ViewBinding<>(target, finder, source);
  }
}
