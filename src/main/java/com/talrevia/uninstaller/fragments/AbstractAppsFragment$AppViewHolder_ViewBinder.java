package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

/**
 * Each call builds a new binding for the given target and source.
 */
public final class AbstractAppsFragment$AppViewHolder_ViewBinder implements butterknife.a.g<AbstractAppsFragment$AppViewHolder> {
  @Override
  public Unbinder a(butterknife.a.c finder, AbstractAppsFragment$AppViewHolder target, Object source) {
    return new AbstractAppsFragment$AppViewHolder_ViewBinding<>(target, finder, source);
  }
}
