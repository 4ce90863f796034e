/*
 * Fills a simulated device from a comma-separated package list and starts the app on it. It then
 * prints each visible text and renders the window to a PNG, so the screen can be inspected without
 * a real device. The properties apps and screenshot choose the input file and the output path.
 */
package com.talrevia.uninstaller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talrevia.uninstaller.activities.UninstallerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app under Robolectric with the packages of the file given as -Dapps, prints the
 * texts on its screen and saves a screenshot to -Dscreenshot (target/screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

  @Test
  public void launch() throws Exception {
    // Blank lines and lines starting with # are skipped; every other line needs all seven
    // comma-separated fields that Device.install(String) parses.
    for (String line : Files.readAllLines(Paths.get(System.getProperty("apps")))) {
      if (!line.trim().isEmpty() && !line.startsWith("#")) {
        Device.install(line);
      }
    }
    // 16 000 000 blocks, 6 000 000 of them available, giving a 4 KB-block data partition.
    UninstallerActivity activity = Device.start(16_000_000, 6_000_000).get();
    View screen = activity.getWindow().getDecorView();
    for (String text : Device.texts(screen)) {
      System.out.println(text);
    }
    // The decor view has already been laid out by Device.start, so its size gives the bitmap
    // dimensions.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    String path = System.getProperty("screenshot", "target/screenshot.png");
    try (OutputStream out = new FileOutputStream(path)) {
      // PNG is lossless, so the quality value 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + path);
  }
}
