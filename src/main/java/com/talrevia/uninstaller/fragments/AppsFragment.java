/*
 * Plugs a filtered app loader from MyApp and the fragment_apps layout into the base fragment
 * through its two overridden hooks.
 */
package com.talrevia.uninstaller.fragments;

import android.support.v4.content.Loader;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.models.MyApp;

public class AppsFragment extends AbstractAppsFragment {

	@Override
	protected Loader createLoader() {
		return MyApp.createFilteredLoader(getContext());
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_apps;
	}

}
