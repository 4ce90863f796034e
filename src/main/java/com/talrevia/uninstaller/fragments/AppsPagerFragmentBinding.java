/*
 * Binds the pager fragment's tab layout and view pager to their views by id, and clears both
 * fields again on unbind.
 */
package com.talrevia.uninstaller.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talrevia.uninstaller.R;

public class AppsPagerFragmentBinding implements Unbinder {
  protected AppsPagerFragment target;

  public AppsPagerFragmentBinding(final AppsPagerFragment target, Finder finder, Object source) {
    this.target = target;

    // The views are looked up as required views, so a layout without tab_layout or pager fails
    // here rather than later.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override public void unbind() {
    AppsPagerFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mPager = null;

    this.target = null;
  }
}
