/*
 * Lets the apps list ask for an app's menu at an anchor view.
 */
package com.talrevia.uninstaller.fragments;

import android.view.View;

import com.talrevia.uninstaller.models.MyApp;

interface AnchorMenuListener {
  void showMenu(View anchor, MyApp app);
}
