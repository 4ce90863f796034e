package com.talrevia.uninstaller.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentFactory {

  /**
   * Opens the package's App info screen in the system settings.
   */
  public static Intent forPackage(String packageName) {
    return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null));
  }
}
