/*
 * Apps page that lists only checked apps, using the loader from MyApp.createCheckedSortedLoader.
 * After each load it shows an empty message when no rows came back, and showAd makes the banner
 * visible and requests an ad once.
 */
package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.logging.Logger;
import com.talrevia.uninstaller.models.MyApp;

public class SelectedAppsFragment extends AbstractAppsFragment {
  private static final String TAG = SelectedAppsFragment.class.getSimpleName();
  @BindView(R.id.text_empty_message)
  TextView mEmptyMessageText;
  @BindView(R.id.ad_view)
  AdView mAdView;

  @Override
  protected Loader createLoader() {
    return MyApp.createCheckedSortedLoader(getContext());
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_selected_apps;
  }

  @Override
  public void onCursorLoaded(Loader loader, Cursor data) {
    super.onCursorLoaded(loader, data);
    // A null cursor counts as empty: 0 rows or null shows the message, 1 or more rows hides it.
    if (data != null && data.getCount() >= 1) {
      mEmptyMessageText.setVisibility(View.GONE);
    } else {
      mEmptyMessageText.setVisibility(View.VISIBLE);
    }
  }

  public void showAd() {
    Logger.logDebug(TAG, "showAd");
    if (!isAdded()) {
      return;
    }
    Context context = getContext();
    if (context == null) {
      return;
    }
    // Returns if the view is already visible; the first call that gets past this makes it visible,
    // so later calls make no new request.
    if (mAdView.getVisibility() == View.VISIBLE) {
      return;
    }
    mAdView.setVisibility(View.VISIBLE);
    AdRequest.Builder adBuilder = new AdRequest.Builder();

    // A RuntimeException from loadAd is reported through Logger and not rethrown, and the view
    // stays visible.
    try {
      mAdView.loadAd(adBuilder.build());
    } catch (RuntimeException ex) {
      Logger.logException(TAG, ex);
    }
  }
}
