/*
 * Reports non-null exceptions to Crashlytics without their tag; a null exception is ignored.
 */
package com.talrevia.uninstaller.logging;

import com.crashlytics.android.Crashlytics;

public class Logger {

  public static void logException(String tag, Throwable exception) {
    if (exception != null) {
      Crashlytics.logException(exception);
    }
  }

  public static void logDebug(String tag, Object message) {
    // Debug messages are not written anywhere.
  }
}
