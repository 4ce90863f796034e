/*
 * Binds an AbstractAppsFragment's annotated views by returning a new
 * AbstractAppsFragment_ViewBinding, which the caller can use to release them.
 */
package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

public final class AbstractAppsFragment_ViewBinder implements butterknife.internal.ViewBinder<AbstractAppsFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, AbstractAppsFragment target, Object source) {
    return new AbstractAppsFragment_ViewBinding(target, finder, source);
  }
}
