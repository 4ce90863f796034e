/*
 * Binds an AppViewHolder's annotated views by creating an AppViewHolder_ViewBinding from the
 * finder and source, returned as the Unbinder for those bindings.
 */
package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

public final class AbstractAppsFragment$AppViewHolder_ViewBinder implements butterknife.internal.ViewBinder<AbstractAppsFragment.AppViewHolder> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, AbstractAppsFragment.AppViewHolder target, Object source) {
    return new AppViewHolder_ViewBinding(target, finder, source);
  }
}
