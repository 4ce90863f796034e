/*
 * ButterKnife entry point for the activity; it only creates the unbinder that performs the
 * binding.
 */
package com.talrevia.uninstaller.activities;

import butterknife.Unbinder;

public final class UninstallerActivity_ViewBinder implements butterknife.internal.ViewBinder<UninstallerActivity> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, UninstallerActivity target, Object source) {
    return new UninstallerActivityUnbinder(target, finder, source);
  }
}
