package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

/**
 * Each call builds a new binding for the given target and source.
 */
public final class BottomsFragment_ViewBinder implements butterknife.a.g<BottomsFragment> {
  @Override
  public Unbinder a(butterknife.a.c finder, BottomsFragment target, Object source) {
    return new BottomsFragmentBinding<>(target, finder, source);
  }
}
