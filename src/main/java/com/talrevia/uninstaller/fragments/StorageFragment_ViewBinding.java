/*
 * Binds the storage screen's seven views, six text views and one GraphView, to the fragment's
 * fields when constructed, each required to exist with its type; unbind nulls them all and clears
 * target, so a second unbind throws.
 */
package com.talrevia.uninstaller.fragments;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.views.GraphView;

public class StorageFragment_ViewBinding implements Unbinder {
  protected StorageFragment target;

  public StorageFragment_ViewBinding(StorageFragment target, Finder finder, Object source) {
    this.target = target;

    // Each view is looked up by id within source; the quoted name labels the error if the view is
    // missing or has another type.
    target.mAvailableSizeText = finder.findRequiredViewAsType(source, R.id.text_available_size, "field 'mAvailableSizeText'", TextView.class);
    target.mUsedSizeText = finder.findRequiredViewAsType(source, R.id.text_used_size, "field 'mUsedSizeText'", TextView.class);
    target.mTotalAppsText = finder.findRequiredViewAsType(source, R.id.text_total_apps, "field 'mTotalAppsText'", TextView.class);
    target.mSelectedAppsText = finder.findRequiredViewAsType(source, R.id.text_selected_apps, "field 'mSelectedAppsText'", TextView.class);
    target.mPercentageText = finder.findRequiredViewAsType(source, R.id.text_percentage, "field 'mPercentageText'", TextView.class);
    // The storage graph is the only view here that is not a text view.
    target.mStorageGraph = finder.findRequiredViewAsType(source, R.id.graph_storage, "field 'mStorageGraph'", GraphView.class);
    target.mFreedMemoryText = finder.findRequiredViewAsType(source, R.id.text_freed_memory, "field 'mFreedMemoryText'", TextView.class);
  }

  @Override
  public void unbind() {
    StorageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding on to these views after unbinding.
    target.mAvailableSizeText = null;
    target.mUsedSizeText = null;
    target.mTotalAppsText = null;
    target.mSelectedAppsText = null;
    target.mPercentageText = null;
    target.mStorageGraph = null;
    target.mFreedMemoryText = null;

    this.target = null;
  }
}
