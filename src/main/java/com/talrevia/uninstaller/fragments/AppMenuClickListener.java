/*
 * Handles a click in an app's popup menu: the position is turned into an action code through the
 * fragment's menu adapter, the matching AppActionListener method is called with the app this
 * listener was built for, and the popup is dismissed.
 */
package com.talrevia.uninstaller.fragments;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import com.talrevia.uninstaller.models.MyApp;

class AppMenuClickListener implements AdapterView.OnItemClickListener {
  final AbstractAppsFragment fragment;
  final MyApp app;
  final ListPopupWindow popupMenu;

  AppMenuClickListener(AbstractAppsFragment fragment, MyApp app, ListPopupWindow popupMenu) {
    this.fragment = fragment;
    this.app = app;
    this.popupMenu = popupMenu;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    final int action;

    // Reads the code from the adapter because the same position means different actions for
    // pre-installed and regular apps.
    action = fragment.menuAdapter.getAction(position);

    switch (action) {
      case AppMenuAdapter.ACTION_UNINSTALL:
        // With no callbacks set, the action is skipped but the popup still closes.
        if (fragment.callbacks != null) {
          fragment.callbacks.onUninstall(app);
        }
        break;
      case AppMenuAdapter.ACTION_OPEN:
        if (fragment.callbacks != null) {
          fragment.callbacks.onOpenInHost(app);
        }
        break;
      case AppMenuAdapter.ACTION_OPEN_IN_STORE:
        if (fragment.callbacks != null) {
          fragment.callbacks.onOpenInStore(app);
        }
        break;
      case AppMenuAdapter.ACTION_LAUNCH:
        if (fragment.callbacks != null) {
          fragment.callbacks.onLaunch(app);
        }
        break;
      // A title click only closes the menu.
      case AppMenuAdapter.ACTION_TITLE:
        break;
      default:
        throw new IllegalArgumentException("Unknown action: " + action);
    }

    popupMenu.dismiss();
  }
}
