/*
 * Feeds a two-page view pager: page 0 is an AppsFragment and page 1 a SelectedAppsFragment, with
 * tab titles read once from string resources in the constructor. The adapter also keeps the page-1
 * fragment it created so callers can reach it through getSelectedFragment.
 */
package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrevia.uninstaller.R;

/**
 * The pager adapter, which provides the pages to the view pager widget.
 */
class AppsPagerAdapter extends FragmentPagerAdapter {

	/** Caches tab titles */
	private String[] titles = new String[2];
 	/**
 	 * Stays null until getItem(1) has run.
 	 */
 	private SelectedAppsFragment selectedFragment;

    public AppsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    	titles[0] = context.getString(R.string.tab_apps);
    	titles[1] = context.getString(R.string.tab_selected);
    }

    public SelectedAppsFragment getSelectedFragment() {
		return selectedFragment;
	}

	@Override
    public CharSequence getPageTitle(int position) {
    	// The position must be 0 or 1, since titles has exactly two slots.
    	return titles[position];
    }

	@Override
    public Fragment getItem(int position) {
    	switch (position) {
		case 0:
	    	return new AppsFragment();
		case 1:
	    	selectedFragment = new SelectedAppsFragment();
	    	return selectedFragment;
		default:
			throw new IllegalArgumentException("Unknown position");
		}
    }

    @Override
    public int getCount() {
    	// getCount returns 2 here, which must match the two cases handled in getItem.
    	return titles.length;
    }

}
