/*
 * Connects BottomsFragment to its layout. It assigns the bulk-uninstall button field and attaches
 * click listeners that forward the bulk-uninstall, filter and sort buttons to fragment methods.
 * unbind later removes those listeners and clears every reference, and may run only once.
 */
package com.talrevia.uninstaller.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talrevia.uninstaller.R;

public class BottomsFragmentBinding implements Unbinder {
  protected BottomsFragment target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View bulkUninstallView;

  private View filterView;

  private View sortView;

  public BottomsFragmentBinding(final BottomsFragment target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This view serves both as the mBulkUninstallButton field and as a click target, so it is
    // found once and then cast.
    view = finder.findRequiredView(source, R.id.button_bulk_uninstall, "field 'mBulkUninstallButton' and method 'onBulkUninstallClicked'");
    target.mBulkUninstallButton = finder.castView(view, R.id.button_bulk_uninstall, "field 'mBulkUninstallButton'", Button.class);
    bulkUninstallView = view;
    view.setOnClickListener(new BulkUninstallClickListener(this, target));
    view = finder.findRequiredView(source, R.id.button_filter, "method 'onFilterClicked'");
    filterView = view;
    view.setOnClickListener(new FilterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.button_sort, "method 'onSortClicked'");
    sortView = view;
    view.setOnClickListener(new SortClickListener(this, target));
  }

  @Override public void unbind() {
    BottomsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBulkUninstallButton = null;

    // Removing the listeners stops the views from holding the fragment through them after
    // unbinding.
    bulkUninstallView.setOnClickListener(null);
    bulkUninstallView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    sortView.setOnClickListener(null);
    sortView = null;

    this.target = null;
  }
}
