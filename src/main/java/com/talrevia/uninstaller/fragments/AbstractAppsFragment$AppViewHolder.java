package com.talrevia.uninstaller.fragments;

import android.support.v7.widget.fk;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevia.uninstaller.models.MyApp;

/**
 * The views are bound in the constructor. app is not set there and stays null until it is
 * assigned.
 */
class AbstractAppsFragment$AppViewHolder extends fk {
  @BindView
  ImageView icon;

  @BindView
  TextView label;

  @BindView
  TextView movable;

  @BindView
  TextView updatedAt;

  @BindView
  TextView totalSize;

  @BindView
  TextView location;

  @BindView
  TextView cacheSize;

  @BindView
  View moreLayout;

  @BindView
  View moreAnchor;

  @BindView
  View selectedCover;

  @BindView
  ImageView selectedImage;

  MyApp app;

  AbstractAppsFragment$AppViewHolder(View itemView) {
    super(itemView);
    ButterKnife.a(this, itemView);
  }
}
