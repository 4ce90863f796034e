// Stand-in for the Crashlytics crash-reporting SDK, which is not served here: an exception is
// written to the Android log instead of being reported.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
  public static void logException(Throwable throwable) {
    Log.e("Crashlytics", "logException", throwable);
  }
}
