/*
 * Wires the fragment's recycler view field to the view with id recycler_view when constructed;
 * unbind clears that field again so the view is no longer held.
 */
package com.talrevia.uninstaller.fragments;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talrevia.uninstaller.R;

public class AbstractAppsFragment_ViewBinding implements Unbinder {
  protected AbstractAppsFragment target;

  public AbstractAppsFragment_ViewBinding(AbstractAppsFragment target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AbstractAppsFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
