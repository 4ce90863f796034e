/*
 * Bottom bar with three buttons: bulk uninstall, filter and sort. Bulk uninstall disables itself
 * and asks the attached context, which must implement Refreshable, to refresh; enableBulkUninstall
 * turns the button back on. Filter opens FilterDialogFragment, and sort opens a popup of
 * SortMenuAdapter options whose choices go to SortMenuClickListener.
 */
package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.dialogs.FilterDialogFragment;
import com.talrevia.uninstaller.logging.Logger;

public class BottomsFragment extends UnbindableFragment {
  private static final String TAG = BottomsFragment.class.getSimpleName();
  @BindView(R.id.button_bulk_uninstall)
  Button mBulkUninstallButton;
  /**
   * Non-null only between onAttach and onDetach.
   */
  private Refreshable callbacks;
  /**
   * Built on the first sort tap and kept for later ones.
   */
  SortMenuAdapter sortAdapter;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (!(context instanceof Refreshable)) {
      throw new IllegalArgumentException("context must implement " +
          Refreshable.class.getName());
    }
    callbacks = (Refreshable) context;
  }

  @Override
  public void onDetach() {
    callbacks = null;
    super.onDetach();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View v = inflater.inflate(R.layout.fragment_bottoms, container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  /**
   * The only place the bulk uninstall button is re-enabled after a click.
   */
  public void enableBulkUninstall() {
    mBulkUninstallButton.setEnabled(true);
  }

  @OnClick(R.id.button_bulk_uninstall)
  void onBulkUninstallClicked() {
    Logger.logDebug(TAG, "onBulkUninstallClicked");
    // Ignores clicks that arrive while the fragment is detached.
    if (isAdded() && callbacks != null) {
      // Disabled before refresh so further taps do nothing until enableBulkUninstall is called.
      mBulkUninstallButton.setEnabled(false);
      callbacks.refresh();
    }
  }

  @OnClick(R.id.button_filter)
  void onFilterClicked() {
    Logger.logDebug(TAG, "onFilterClicked");
    if (isAdded()) {
      FilterDialogFragment newFragment = new FilterDialogFragment();
      // No tag is given; each tap shows a new dialog instance.
      newFragment.show(getFragmentManager(), null);
    }
  }

  @OnClick(R.id.button_sort)
  void onSortClicked(View anchor) {
    if (isAdded()) {
      Context context = getContext();
      if (sortAdapter == null) {
        sortAdapter = new SortMenuAdapter(context);
      }
      // Options are reset before every showing, so the menu starts from a fresh state each time.
      sortAdapter.resetOptions();

      ListPopupWindow menu = new ListPopupWindow(context);
      menu.setAdapter(sortAdapter);
      // Width follows the widest option text; otherwise the popup takes the anchor's width.
      menu.setContentWidth(sortAdapter.getMaxTextWidth());
      menu.setAnchorView(anchor);
      menu.setModal(true);
      // The listener receives the fragment, context and popup so it can act on the chosen option.
      menu.setOnItemClickListener(new SortMenuClickListener(this, context, menu));
      menu.show();
    }
  }
}
