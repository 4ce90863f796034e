/*
 * Adds the empty-message text and ad view to the bindings inherited for the apps list, for the
 * selected-apps fragment. Both are bound after the base bindings and cleared after the base
 * unbind.
 */
package com.talrevia.uninstaller.fragments;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.talrevia.uninstaller.R;

public class SelectedAppsFragmentBinding extends AbstractAppsFragment_ViewBinding {
  public SelectedAppsFragmentBinding(final SelectedAppsFragment target, Finder finder, Object source) {
    super(target, finder, source);

    target.mEmptyMessageText = finder.findRequiredViewAsType(source, R.id.text_empty_message, "field 'mEmptyMessageText'", TextView.class);
    target.mAdView = finder.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
  }

  @Override public void unbind() {
    // The target is captured before super.unbind(), so its fields can still be cleared afterwards
    // even if the base class drops its own reference.
    SelectedAppsFragment target = (SelectedAppsFragment) this.target;

    super.unbind();

    target.mEmptyMessageText = null;
    target.mAdView = null;
  }
}
