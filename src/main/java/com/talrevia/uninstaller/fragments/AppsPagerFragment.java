/*
 * Hosts a ViewPager of app pages with a TabLayout kept in step with it. The pager adapter is built
 * in onViewCreated with the child fragment manager, so its page fragments belong to this fragment.
 * showAppsTab and requestAd both use objects made during view creation, so they must be called
 * after onViewCreated.
 */
package com.talrevia.uninstaller.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.logging.Logger;

public class AppsPagerFragment extends UnbindableFragment {
  private static final String TAG = AppsPagerFragment.class.getSimpleName();

  @BindView(R.id.pager)
  ViewPager mPager;
  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;
  private AppsPagerAdapter pagerAdapter;

  public void showAppsTab() {
    // Index 1 is the second page; which page sits there is decided by AppsPagerAdapter.
    mPager.setCurrentItem(1);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View v = inflater.inflate(R.layout.fragment_apps_pager, container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    pagerAdapter = new AppsPagerAdapter(getChildFragmentManager(), getContext());
    mPager.setAdapter(pagerAdapter);
    // setupWithViewPager builds one tab per adapter page from the page titles and keeps the
    // selected tab and page in step.
    mTabLayout.setupWithViewPager(mPager);
  }

  public void requestAd() {
    Logger.logDebug(TAG, "requestAd");
    // A null result means there is no selected-apps page to show the ad on, and the call does
    // nothing.
    SelectedAppsFragment fragment = pagerAdapter.getSelectedFragment();
    if (fragment != null) {
      fragment.showAd();
    }
  }
}
