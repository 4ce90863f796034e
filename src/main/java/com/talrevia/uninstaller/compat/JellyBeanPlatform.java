/*
 * Baseline PlatformSupport for devices below API 18. It parses HTML with the one-argument
 * Html.fromHtml and reads StatFs through the int getters, which are widened to long on return; the
 * suppression covers these deprecated calls.
 */
package com.talrevia.uninstaller.compat;

import android.os.StatFs;
import android.text.Html;
import android.text.Spanned;

@SuppressWarnings("deprecation")
public class JellyBeanPlatform extends PlatformSupport {

  @Override
  public Spanned getSpanned(String text) {
    return Html.fromHtml(text);
  }

  @Override
  public long getBlockSize(StatFs stat) {
    return stat.getBlockSize();
  }

  @Override
  public long getBlockCount(StatFs stat) {
    return stat.getBlockCount();
  }

  @Override
  public long getAvailableBlocks(StatFs stat) {
    return stat.getAvailableBlocks();
  }
}
