/*
 * Base fragment that releases its view bindings when its view is destroyed.
 */
package com.talrevia.uninstaller.fragments;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

/**
 * 在视图销毁时解除视图绑定的Fragment.
 */
public class UnbindableFragment extends Fragment {

	/**
	 * Must be assigned before the view is destroyed, as onDestroyView calls unbind on it.
	 */
	protected Unbinder unbinder;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 解除视图绑定
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
