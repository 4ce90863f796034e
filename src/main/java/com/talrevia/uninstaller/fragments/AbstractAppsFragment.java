package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ax;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.df;
import android.support.v7.widget.et;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.logging.Logger;
import com.talrevia.uninstaller.models.FilterChangeListener;
import com.talrevia.uninstaller.models.FilterSettings;
import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.preferences.AppPreferences;
import com.talrevia.uninstaller.util.DividerDecoration;

/**
 * Subclasses supply the layout and the data source. This class owns the list, its listeners and
 * the per-row popup menu.
 */
public abstract class AbstractAppsFragment extends UnbindableFragment implements
    SharedPreferences.OnSharedPreferenceChangeListener, ax,
    FilterChangeListener {
  private static final String TAG = AbstractAppsFragment.class.getSimpleName();

  @BindView
  RecyclerView mRecyclerView;
  private AppsAdapter adapter;
  private Handler handler;
  AppActionListener callbacks;

  @Override
  public void a(Context context) {
    super.a(context);
    // The host must implement AppActionListener, otherwise this throws before callbacks is
    // assigned.
    if (!(context instanceof AppActionListener)) {
      throw new IllegalArgumentException("context must implement " +
          AppActionListener.class.getSimpleName());
    }
    callbacks = (AppActionListener) context;
  }

  @Override
  public void b() {
    // callbacks is null from here on, so later users must check it.
    callbacks = null;
    super.b();
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.a(inflater, container, savedInstanceState);
    View v = inflater.inflate(getLayoutResId(), container, false);
    unbinder = ButterKnife.a(this, v);
    return v;
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);

    mRecyclerView.a(new DividerDecoration(g(), R.drawable.divider));
    // This handler is passed to the list adapter here and to AppMenuAdapter in showAppMenu, so
    // showAppMenu must not run before this method.
    handler = new Handler();
    adapter = new AppsAdapter(g(), new AppMenuClickAdapter(this), handler);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(createLayoutManager());
  }

  @Override
  public void d(Bundle savedInstanceState) {
    super.d(savedInstanceState);
    // Id 1 must stay the same as the id used by the filter and sort change handlers below.
    p().a(1, null, this);
  }

  @Override
  public void c() {
    super.c();
    Context context = g();
    // Both registrations are undone in d(). Keep the two methods in step, or this fragment keeps
    // receiving changes.
    AppPreferences.getPreferences(context).registerOnSharedPreferenceChangeListener(this);
    FilterSettings.getInstance(context).addListener(this);
  }

  @Override
  public void d() {
    Context context = g();
    AppPreferences.getPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
    FilterSettings.getInstance(context).removeListener(this);
    super.d();
  }

  @Override
  public void e() {
    // The adapter is marked detached before the superclass call runs.
    adapter.setDetached(true);
    super.e();
  }

  @Override
  public void onFilterChanged() {
    Logger.logDebug(TAG, "onAppsFilterChanged");
    // Filter changes reload the list with the same id 1 used at start-up.
    p().b(1, null, this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only the sort key triggers a reload; changes to other keys are ignored.
    if (key.equals("sort_type")) {
      p().b(1, null, this);
      mRecyclerView.a(0); // scroll to top
    }
  }

  @Override
  public android.support.v4.b.t a(int id, Bundle args) {
    return createLoader();
  }

  @Override
  public void a(android.support.v4.b.t loader, Object data) {
    // data must be a Cursor; any other type throws ClassCastException here.
    onCursorLoaded(loader, (Cursor) data);
  }

  @Override
  public void a(android.support.v4.b.t loader) {

  }

  /**
   * Subclasses override this and call super first, then update their own views.
   */
  public void onCursorLoaded(android.support.v4.b.t loader, Cursor data) {
    if (g() != null) {
      adapter.swapCursor(data);
    }
  }

  private et createLayoutManager() {
    et lm;
    Context context = g();
    // Landscape uses a two-column grid, and portrait uses a single column.
    if (i().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      lm = new GridLayoutManager(context, 2);
    } else {
      lm = new LinearLayoutManager(context);
    }
    return lm;
  }

  AppMenuAdapter menuAdapter;

  protected abstract int getLayoutResId();
  protected abstract android.support.v4.b.t createLoader();

  void showAppMenu(View view, MyApp app) {
    // Created once and reused. setApp rebinds it to the tapped row on every call.
    if (menuAdapter == null) {
      menuAdapter = new AppMenuAdapter(g(), handler);
    }
    menuAdapter.setApp(app);

    df menu = new df(g());
    menu.g(menuAdapter.getWidth());
    menu.a(menuAdapter);
    menu.e(Gravity.END);
    menu.a(view);
    menu.a(true);
    // The listener gets both the app and this menu instance, so it acts on the app that was shown.
    menu.a(new AppMenuItemClickListener(this, app, menu));
    menu.a();
  }
}
