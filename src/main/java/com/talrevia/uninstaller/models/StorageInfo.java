/*
 * Measures the data partition through StatFs, with PlatformSupport reading the block size and
 * counts, and reports used bytes as a percentage of the total. Until measure runs, both sizes stay
 * 0 and every percentage is 0.
 */
package com.talrevia.uninstaller.models;

import android.os.Environment;
import android.os.StatFs;

import com.talrevia.uninstaller.compat.PlatformSupport;

public class StorageInfo {
    public long totalMemorySize;
    public long usedMemorySize;

    public void measure() {
        final String path = Environment.getDataDirectory().getPath();
        final StatFs stat = new StatFs(path);
        PlatformSupport platformSupport = PlatformSupport.getInstance();
        final long blockSize = platformSupport.getBlockSize(stat);
        totalMemorySize = blockSize * platformSupport.getBlockCount(stat);
        // Used is total minus available blocks, so blocks that are free but not available to apps
        // count as used.
        usedMemorySize = totalMemorySize - blockSize * platformSupport.getAvailableBlocks(stat);
    }

    public int getUsedPercent() {
        return percentOf(usedMemorySize);
    }

    public int percentOf(long size) {
        // Guards the division below when measure has not run or reported no blocks.
        if (totalMemorySize == 0) {
            return 0;
        }
        // Float division keeps the fraction before truncation: 3 GB used of 12 GB gives 0.25 * 100
        // = 25.
        return (int) (size / (float) totalMemorySize * 100);
    }

    @Override
    public String toString() {
        return "Storage{" +
                "totalMemorySize=" + totalMemorySize +
                ", usedMemorySize=" + usedMemorySize +
                '}';
    }
}
