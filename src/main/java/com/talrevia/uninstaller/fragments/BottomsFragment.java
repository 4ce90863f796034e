package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.df;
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
  @BindView
  Button mBulkUninstallButton;
  private Refreshable callbacks;
  SortMenuAdapter sortAdapter;

  @Override
  public void a(Context context) {
    super.a(context);
    // The host must implement Refreshable, otherwise this throws before callbacks is assigned.
    if (!(context instanceof Refreshable)) {
      throw new IllegalArgumentException("context must implement " +
          Refreshable.class.getName());
    }
    callbacks = (Refreshable) context;
  }

  @Override
  public void b() {
    callbacks = null;
    super.b();
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.a(inflater, container, savedInstanceState);
    View v = inflater.inflate(R.layout.fragment_bottoms, container, false);
    unbinder = ButterKnife.a(this, v);
    return v;
  }

  public void enableBulkUninstall() {
    mBulkUninstallButton.setEnabled(true);
  }

  @OnClick
  void onBulkUninstallClicked() {
    Logger.logDebug(TAG, "onBulkUninstallClicked");
    if (n() && callbacks != null) {
      // The button stays disabled after a tap until enableBulkUninstall runs, so repeated taps
      // can't start a second refresh.
      mBulkUninstallButton.setEnabled(false);
      callbacks.refresh();
    }
  }

  @OnClick
  void onFilterClicked() {
    Logger.logDebug(TAG, "onFilterClicked");
    if (n()) {
      FilterDialogFragment newFragment = new FilterDialogFragment();
      newFragment.a(j(), null);
    }
  }

  @OnClick
  void onSortClicked(View anchor) {
    if (n()) {
      Context context = g();
      // Created once and reused. resetOptions runs before every show so the options are current.
      if (sortAdapter == null) {
        sortAdapter = new SortMenuAdapter(context);
      }
      sortAdapter.resetOptions();

      df menu = new df(context);
      menu.a(sortAdapter);
      // The popup is sized to the widest option text.
      menu.g(sortAdapter.getMaxTextWidth());
      menu.a(anchor);
      menu.a(true);
      menu.a(new SortMenuClickListener(this, context, menu));
      menu.a();
    }
  }
}
