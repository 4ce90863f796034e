/*
 * Binds the eleven views of one app row to the holder's fields when constructed, each looked up by
 * id in the given source and required to exist with the expected type. unbind sets every field
 * back to null and drops the holder, so a second unbind throws.
 */
package com.talrevia.uninstaller.fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talrevia.uninstaller.R;

public class AppViewHolder_ViewBinding implements Unbinder {
  protected AbstractAppsFragment.AppViewHolder target;

  public AppViewHolder_ViewBinding(AbstractAppsFragment.AppViewHolder target, Finder finder, Object source) {
    this.target = target;

    // Each quoted string names the field in the error raised when its view is missing or has
    // another type.
    target.label = finder.findRequiredViewAsType(source, R.id.text_label, "field 'label'", TextView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.image_icon, "field 'icon'", ImageView.class);
    target.updatedAt = finder.findRequiredViewAsType(source, R.id.text_updated_at, "field 'updatedAt'", TextView.class);
    target.totalSize = finder.findRequiredViewAsType(source, R.id.text_total_size, "field 'totalSize'", TextView.class);
    target.cacheSize = finder.findRequiredViewAsType(source, R.id.text_cache_size, "field 'cacheSize'", TextView.class);
    target.movable = finder.findRequiredViewAsType(source, R.id.text_movable, "field 'movable'", TextView.class);
    target.location = finder.findRequiredViewAsType(source, R.id.text_location, "field 'location'", TextView.class);
    // selectedCover, moreLayout and moreAnchor are kept as plain views, so no type check is made
    // for them.
    target.selectedCover = finder.findRequiredView(source, R.id.view_selected, "field 'selectedCover'");
    target.selectedImage = finder.findRequiredViewAsType(source, R.id.image_selected, "field 'selectedImage'", ImageView.class);
    // moreLayout receives the click that opens the menu, while moreAnchor is only passed as the
    // anchor to showMenu.
    target.moreLayout = finder.findRequiredView(source, R.id.layout_more, "field 'moreLayout'");
    target.moreAnchor = finder.findRequiredView(source, R.id.anchor_more, "field 'moreAnchor'");
  }

  @Override
  public void unbind() {
    AbstractAppsFragment.AppViewHolder target = this.target;
    // Fails on a second call, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.label = null;
    target.icon = null;
    target.updatedAt = null;
    target.totalSize = null;
    target.cacheSize = null;
    target.movable = null;
    target.location = null;
    target.selectedCover = null;
    target.selectedImage = null;
    target.moreLayout = null;
    target.moreAnchor = null;

    this.target = null;
  }
}
