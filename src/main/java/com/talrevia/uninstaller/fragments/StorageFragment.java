/*
 * Shows device storage figures, app counts and a graph of used and freed percentages. Four loaders
 * feed it: id 1 through StorageInfoLoaderCallbacks and ids 2 to 4 through one shared
 * StorageLoaderCallbacks, while the package-visible show methods take the loaded results.
 * showStorageInfo and showFreedMemory each set their own percentage field and then redraw the
 * graph from both fields; freedPercentage is computed only once storageInfo is set.
 */
package com.talrevia.uninstaller.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.logging.Logger;
import com.talrevia.uninstaller.models.StorageInfo;
import com.talrevia.uninstaller.util.SizeFormatter;
import com.talrevia.uninstaller.views.GraphView;

import java.util.Locale;

public class StorageFragment extends UnbindableFragment {
  private static final String TAG = StorageFragment.class.getSimpleName();
  /**
   * Set by showStorageInfo; showFreedMemory needs it to turn a size into a percentage.
   */
  private StorageInfo storageInfo;
  @BindView(R.id.text_total_apps)
  TextView mTotalAppsText;
  @BindView(R.id.text_selected_apps)
  TextView mSelectedAppsText;
  @BindView(R.id.text_available_size)
  TextView mAvailableSizeText;
  @BindView(R.id.text_used_size)
  TextView mUsedSizeText;
  @BindView(R.id.text_freed_memory)
  TextView mFreedMemoryText;
  @BindView(R.id.text_percentage)
  TextView mPercentageText;
  @BindView(R.id.graph_storage)
  GraphView mStorageGraph;
  /**
   * Both start at 0 and keep their last computed value; updateGraph passes both on every redraw.
   */
  private int usedPercentage = 0;
  private int freedPercentage = 0;
  /**
   * Created with the fragment instance, before any view exists, so the loaders can be started in
   * onActivityCreated.
   */
  private LoaderManager.LoaderCallbacks storageInfoCallbacks =
      new StorageInfoLoaderCallbacks(this);
  private LoaderManager.LoaderCallbacks appCursorCallbacks =
      new StorageLoaderCallbacks(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View v = inflater.inflate(R.layout.fragment_storage, container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Id 1 feeds the storage info callbacks. Ids 2, 3 and 4 share one cursor callbacks object,
    // so any handling that differs by id must happen there.
    getLoaderManager().initLoader(1, null, storageInfoCallbacks);
    getLoaderManager().initLoader(2, null, appCursorCallbacks);
    getLoaderManager().initLoader(3, null, appCursorCallbacks);
    getLoaderManager().initLoader(4, null, appCursorCallbacks);
  }

  void showFreedMemory(Cursor cursor) {
    // moveToFirst is false on an empty cursor, so nothing is shown; only column 0 of the first row
    // is read as the freed size.
    if (getActivity() != null && cursor != null && cursor.moveToFirst()) {
      long freedMemory = cursor.getLong(0);
      SizeFormatter formatter = SizeFormatter.getInstance();
      mFreedMemoryText.setText(formatter.format(freedMemory));
      // The percentage needs the totals in storageInfo, so before showStorageInfo has run only the
      // text is updated.
      if (storageInfo != null) {
        freedPercentage = storageInfo.percentOf(freedMemory);
        updateGraph();
      }
    }
  }

  void showSelectedApps(Cursor cursor) {
    // Each show method does nothing while getActivity() returns null or its input is null.
    if (getActivity() != null && cursor != null) {
      int count = cursor.getCount();
      // Locale.getDefault formats the count with the user's digits, for example 12 as "12" in an
      // English locale.
      String value = String.format(Locale.getDefault(), "%d", count);
      mSelectedAppsText.setText(value);
    }
  }

  void showTotalApps(Cursor cursor) {
    if (getActivity() != null && cursor != null) {
      // An empty cursor shows the apps_selected string instead of a count of zero.
      if (cursor.getCount() > 0) {
        int count = cursor.getCount();
        String value = getString(R.string.apps_loaded_format, count);
        mTotalAppsText.setText(value);
      } else {
        mTotalAppsText.setText(R.string.apps_selected);
      }
    }
  }

  void showStorageInfo(StorageInfo info) {
    if (getActivity() != null && info != null) {
      Logger.logDebug(TAG, info.toString());
      this.storageInfo = info;

      SizeFormatter formatter = SizeFormatter.getInstance();
      mAvailableSizeText.setText(formatter.format(storageInfo.totalMemorySize));
      mUsedSizeText.setText(formatter.format(storageInfo.usedMemorySize));
      // getUsedPercent gives an int, which fills the percentage_format resource for the text and
      // also drives the graph.
      usedPercentage = storageInfo.getUsedPercent();
      String percentage = getString(R.string.percentage_format, usedPercentage);
      mPercentageText.setText(percentage);

      // Redraws with the new used share and whatever freedPercentage already holds.
      updateGraph();
    }
  }

  private void updateGraph() {
    mStorageGraph.setPercentages(usedPercentage, freedPercentage);
  }
}
