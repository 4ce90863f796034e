package com.talrevia.uninstaller.util;

import android.os.Environment;
import android.text.TextPaint;

public class DisplayUtils {

  /**
   * Whether this device keeps apps on removable external storage; the location filters, labels and
   * the movable marker depend on it.
   */
  public static boolean supportsExternalStorage = Environment.isExternalStorageRemovable();

  public static float measureText(CharSequence text, TextPaint paint) {
    return paint.measureText(text, 0, text.length());
  }
}
