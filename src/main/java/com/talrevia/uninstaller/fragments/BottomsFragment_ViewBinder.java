/*
 * Binds BottomsFragment's button and click handlers by returning a BottomsFragmentBinding, whose
 * Unbinder can release them.
 */
package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

public final class BottomsFragment_ViewBinder implements butterknife.internal.ViewBinder<BottomsFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, BottomsFragment target, Object source) {
    return new BottomsFragmentBinding(target, finder, source);
  }
}
