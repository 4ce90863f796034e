/*
 * Receives the four actions a user can pick from one app's menu.
 */
package com.talrevia.uninstaller.fragments;

import com.talrevia.uninstaller.models.MyApp;

public interface AppActionListener {
  void onUninstall(MyApp app);

  void onOpenInHost(MyApp app);

  void onOpenInStore(MyApp app);

  void onLaunch(MyApp app);
}
