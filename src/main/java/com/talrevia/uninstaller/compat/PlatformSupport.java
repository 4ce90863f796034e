/*
 * Chooses one API-level implementation once, when the class is initialised, and hands that same
 * object to every caller of getInstance. Callers use it for HTML parsing and StatFs block figures
 * without checking SDK_INT themselves.
 */
package com.talrevia.uninstaller.compat;

import android.os.Build;
import android.os.StatFs;
import android.text.Spanned;

import com.talrevia.uninstaller.logging.Logger;

public abstract class PlatformSupport {
  private static final String TAG = PlatformSupport.class.getSimpleName();
  private static PlatformSupport inst = createPlatform();

  public static PlatformSupport getInstance() { return inst; }

  /**
   * Checked newest first. For example SDK_INT 21 fails the N test (24) but passes JELLY_BEAN_MR2
   * (18), so it gets JellyBeanMr2Platform; anything below 18 falls through to JellyBeanPlatform.
   */
  private static PlatformSupport createPlatform() {
    PlatformSupport platform;
    int ver = Build.VERSION.SDK_INT;
    if (ver >= android.os.Build.VERSION_CODES.N) {
      Logger.logDebug(TAG, "Nougat");
      platform = new NougatPlatform();
    } else if (ver >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
      Logger.logDebug(TAG, "JellyBeanMr2");
      platform = new JellyBeanMr2Platform();
    } else {
      Logger.logDebug(TAG, "JellyBean");
      platform = new JellyBeanPlatform();
    }
    return platform;
  }

  public abstract Spanned getSpanned(String text);
  public abstract long getBlockSize(StatFs stat);
  public abstract long getBlockCount(StatFs stat);
  public abstract long getAvailableBlocks(StatFs stat);
}
