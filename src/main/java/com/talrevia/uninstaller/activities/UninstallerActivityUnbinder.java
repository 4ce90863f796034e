/*
 * Wires the app menu button's click to the activity, and on unbind removes the listener and drops
 * both references. Construction throws if the button is missing from the source, and a second
 * unbind throws IllegalStateException.
 */
package com.talrevia.uninstaller.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talrevia.uninstaller.R;

/**
 * ButterKnife binding of the activity: the app menu button's click goes to onAppMenuClicked.
 */
public class UninstallerActivityUnbinder implements Unbinder {
  protected UninstallerActivity target;

  private View appMenuView;

  public UninstallerActivityUnbinder(final UninstallerActivity target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws when the id is absent, naming the method in its message.
    View view = finder.findRequiredView(source, R.id.button_app_menu, "method 'onAppMenuClicked'");
    appMenuView = view;
    view.setOnClickListener(new AppMenuClickListener(this, target));
  }

  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    appMenuView.setOnClickListener(null);
    appMenuView = null;

    this.target = null;
  }
}
