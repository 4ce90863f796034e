/*
 * Binds SelectedAppsFragment's views by returning a SelectedAppsFragmentBinding, whose Unbinder
 * can release them.
 */
package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

public final class SelectedAppsFragment_ViewBinder implements butterknife.internal.ViewBinder<SelectedAppsFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, SelectedAppsFragment target, Object source) {
    return new SelectedAppsFragmentBinding(target, finder, source);
  }
}
