/*
 * Base fragment that lists apps from a loader in a RecyclerView and opens a popup menu for one
 * app. A subclass supplies the layout and the loader; onActivityCreated starts loader id 1, and
 * its Cursor goes to AppsAdapter.swapCursor. While resumed, the fragment listens to shared
 * preferences and FilterSettings, and a filter change or a sort_type change restarts that same
 * loader. Rows ask for a menu through AppMenuClickAdapter, which calls showAppMenu; the attached
 * context must implement AppActionListener.
 */
package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ListPopupWindow;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.logging.Logger;
import com.talrevia.uninstaller.models.FilterChangeListener;
import com.talrevia.uninstaller.models.FilterSettings;
import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.preferences.AppPreferences;
import com.talrevia.uninstaller.util.DividerDecoration;

public abstract class AbstractAppsFragment extends UnbindableFragment implements
    SharedPreferences.OnSharedPreferenceChangeListener, LoaderManager.LoaderCallbacks,
    FilterChangeListener {
  private static final String TAG = AbstractAppsFragment.class.getSimpleName();

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  private AppsAdapter adapter;
  private Handler handler;
  /**
   * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not attached.
   */
  AppActionListener callbacks;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails at attach time rather than at the first callback if the host lacks the interface.
    if (!(context instanceof AppActionListener)) {
      throw new IllegalArgumentException("context must implement " +
          AppActionListener.class.getSimpleName());
    }
    callbacks = (AppActionListener) context;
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
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    View v = inflater.inflate(getLayoutResId(), container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mRecyclerView.addItemDecoration(new DividerDecoration(getContext(), R.drawable.divider));
    // Created on the main thread, so work posted to it runs there; the same handler is shared by
    // AppsAdapter and the lazily built AppMenuAdapter.
    handler = new Handler();
    adapter = new AppsAdapter(getContext(), new AppMenuClickAdapter(this), handler);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(createLayoutManager());
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Id 1 is the only loader id used; initLoader reconnects to an existing loader with that id
    // after a configuration change instead of making a new one.
    getLoaderManager().initLoader(1, null, this);
  }

  @Override
  public void onResume() {
    super.onResume();
    Context context = getContext();
    // Both registrations are undone in onPause(). Keep the two methods in step, or this fragment
    // keeps receiving changes.
    AppPreferences.getPreferences(context).registerOnSharedPreferenceChangeListener(this);
    FilterSettings.getInstance(context).addListener(this);
  }

  @Override
  public void onPause() {
    Context context = getContext();
    AppPreferences.getPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
    FilterSettings.getInstance(context).removeListener(this);
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    // Flags the adapter before the view hierarchy is destroyed; a new adapter replaces it in the
    // next onViewCreated.
    adapter.setDetached(true);
    super.onDestroyView();
  }

  @Override
  public void onFilterChanged() {
    Logger.logDebug(TAG, "onAppsFilterChanged");
    // Restarting drops the old loader and calls onCreateLoader again, so a new query is built
    // through createLoader.
    getLoaderManager().restartLoader(1, null, this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only sort_type triggers a reload; changes to any other key are ignored here.
    if (key.equals("sort_type")) {
      getLoaderManager().restartLoader(1, null, this);
      mRecyclerView.scrollToPosition(0); // scroll to top
    }
  }

  @Override
  public Loader onCreateLoader(int id, Bundle args) {
    return createLoader();
  }

  @Override
  public void onLoadFinished(Loader loader, Object data) {
    // The raw LoaderCallbacks type hands data over as Object; each loader from createLoader must
    // deliver a Cursor, or this cast throws.
    onCursorLoaded(loader, (Cursor) data);
  }

  @Override
  public void onLoaderReset(Loader loader) {

  }

  public void onCursorLoaded(Loader loader, Cursor data) {
    // Skips the swap when the fragment has no context, for example a load that finishes after
    // detach.
    if (getContext() != null) {
      adapter.swapCursor(data);
    }
  }

  private RecyclerView.LayoutManager createLayoutManager() {
    RecyclerView.LayoutManager lm;
    Context context = getContext();
    // Landscape gets a two-column grid; portrait and any other orientation value get a
    // single-column list.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      lm = new GridLayoutManager(context, 2);
    } else {
      lm = new LinearLayoutManager(context);
    }
    return lm;
  }

  /**
   * Built on the first menu request and reused afterwards; only its app is replaced for each new
   * menu.
   */
  AppMenuAdapter menuAdapter;

  protected abstract int getLayoutResId();
  protected abstract Loader createLoader();

  void showAppMenu(View view, MyApp app) {
    if (menuAdapter == null) {
      menuAdapter = new AppMenuAdapter(getContext(), handler);
    }
    menuAdapter.setApp(app);

    // A new popup is built on every call; being modal, it takes focus and closes on a touch
    // outside it.
    ListPopupWindow menu = new ListPopupWindow(getContext());
    // Width comes from the adapter, since ListPopupWindow otherwise takes the anchor's width.
    menu.setContentWidth(menuAdapter.getWidth());
    menu.setAdapter(menuAdapter);
    menu.setDropDownGravity(Gravity.END);
    menu.setAnchorView(view);
    menu.setModal(true);
    menu.setOnItemClickListener(new AppMenuClickListener(this, app, menu));
    menu.show();
  }

  /**
   * Holds one row's views plus the MyApp shown in it; ButterKnife binds the views in the
   * constructor, so they are ready as soon as the holder exists.
   */
  static class AppViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_icon)
    ImageView icon;

    @BindView(R.id.text_label)
    TextView label;

    @BindView(R.id.text_movable)
    TextView movable;

    @BindView(R.id.text_updated_at)
    TextView updatedAt;

    @BindView(R.id.text_total_size)
    TextView totalSize;

    @BindView(R.id.text_location)
    TextView location;

    @BindView(R.id.text_cache_size)
    TextView cacheSize;

    @BindView(R.id.layout_more)
    View moreLayout;

    @BindView(R.id.anchor_more)
    View moreAnchor;

    @BindView(R.id.view_selected)
    View selectedCover;

    @BindView(R.id.image_selected)
    ImageView selectedImage;

    /**
     * Not bound by ButterKnife; left null by the constructor.
     */
    MyApp app;

    AppViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
