/*
 * Formats sizes by dividing by 1024 until the value is under 1024 or the units run out at TB. The
 * result is printed with one decimal in the default locale.
 */
package com.talrevia.uninstaller.util;

import java.util.Locale;

/**
 * Short human sizes in 1024 steps: 512 gives "512 B", 12897485 gives "12.3 MB".
 */
public class SizeFormatter {
  private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};
  private static final SizeFormatter instance = new SizeFormatter();

  public static SizeFormatter getInstance() {
    return instance;
  }

  public String format(long bytes) {
    // Values under 1024 keep their exact whole number and get no decimal.
    if (bytes < 1024) {
      return bytes + " " + UNITS[0];
    }
    double value = bytes;
    int unit = 0;
    while (value >= 1024 && unit < UNITS.length - 1) {
      value /= 1024;
      unit++;
    }
    // The default locale decides the decimal separator, so some locales print "12,3 MB".
    return String.format(Locale.getDefault(), "%.1f %s", value, UNITS[unit]);
  }
}
