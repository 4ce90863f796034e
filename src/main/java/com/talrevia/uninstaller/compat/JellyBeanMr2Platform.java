/*
 * Reads StatFs block size, block count and available blocks through the long-returning getters
 * added in API 18, so large storage figures are not held in an int; getSpanned is inherited from
 * JellyBeanPlatform.
 */
package com.talrevia.uninstaller.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StatFs;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class JellyBeanMr2Platform extends JellyBeanPlatform {

  @Override
  public long getBlockSize(StatFs stat) {
    return stat.getBlockSizeLong();
  }

  @Override
  public long getBlockCount(StatFs stat) {
    return stat.getBlockCountLong();
  }

  @Override
  public long getAvailableBlocks(StatFs stat) {
    return stat.getAvailableBlocksLong();
  }
}
