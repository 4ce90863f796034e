package com.talrevia.uninstaller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevia.uninstaller.activities.UninstallerActivity;
import com.talrevia.uninstaller.models.FilterSettings;
import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.services.UpdateAppsService;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the device's part for the launcher and the tests: installed packages with their sizes,
 * the data partition, the services the app starts, and the main looper.
 */
public final class Device {

  public static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  public static void install(String packageName, String label, int versionCode, long codeBytes,
      long dataBytes, long cacheBytes, boolean preInstalled) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.versionCode = versionCode;
    info.lastUpdateTime = System.currentTimeMillis();
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.nonLocalizedLabel = label;
    info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (preInstalled ? ApplicationInfo.FLAG_SYSTEM : 0);
    shadowOf(app().getPackageManager()).addPackage(info, stats(packageName, codeBytes, dataBytes, cacheBytes));
  }

  /** Installs the packages of a launcher file line: name, label, version, code, data, cache, pre-installed. */
  public static void install(String line) {
    String[] f = line.trim().split("\\s*,\\s*");
    install(f[0], f[1], Integer.parseInt(f[2]), Long.parseLong(f[3]), Long.parseLong(f[4]),
        Long.parseLong(f[5]), Boolean.parseBoolean(f[6]));
  }

  /** Starts the app on a phone-sized screen, with a data partition of 4 KB blocks and the app's own package sized. */
  public static ActivityController<UninstallerActivity> start(int blocks, int availableBlocks) {
    // Process-wide singletons outlive Robolectric's application between tests.
    ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    ReflectionHelpers.setStaticField(FilterSettings.class, "instance", null);
    ReflectionHelpers.setStaticField(MyApp.class, "instance", null);
    RuntimeEnvironment.setQualifiers("+w360dp-h740dp");
    ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, availableBlocks, availableBlocks);
    String own = app().getPackageName();
    ReflectionHelpers.<Map<String, PackageStats>>getStaticField(ShadowPackageManager.class, "packageStatsMap")
        .put(own, stats(own, 4_000_000, 1_000_000, 0));
    ActivityController<UninstallerActivity> controller =
        Robolectric.buildActivity(UninstallerActivity.class).setup();
    runServices();
    return controller;
  }

  /** Runs every service the app started, on its worker thread as a device would. */
  public static void runServices() {
    Intent intent;
    while ((intent = shadowOf(app()).getNextStartedService()) != null) {
      IntentServiceController<UpdateAppsService> service =
          Robolectric.buildIntentService(UpdateAppsService.class, intent).create();
      // Handled on the service's own worker thread, while the main looper runs here.
      service.get().onStartCommand(intent, 0, 1);
      idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
      service.destroy();
    }
    settle();
  }

  public static void idleUntil(BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 10_000;
    while (true) {
      runMainLooper();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > deadline) {
        throw new AssertionError("timed out");
      }
      sleep(5);
    }
  }

  /** Lets loaders and icon loads on background threads deliver: runs the main looper until it has been quiet for 300 ms. */
  public static void settle() {
    long quietSince = System.currentTimeMillis();
    long deadline = quietSince + 10_000;
    while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < deadline) {
      if (runMainLooper()) {
        quietSince = System.currentTimeMillis();
      }
      sleep(5);
    }
  }

  /** Runs what is due on the main looper, and frames and other tasks due within 100 ms. */
  private static boolean runMainLooper() {
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    long next = main.getNextScheduledTaskTime().toMillis();
    boolean pending = !main.isIdle() || (next > 0 && next - SystemClock.uptimeMillis() <= 100);
    if (pending) {
      main.idleFor(Duration.ofMillis(20));
    }
    return pending;
  }

  /** The texts of the visible text views under root, in layout order. */
  public static List<String> texts(View root) {
    List<String> texts = new ArrayList<>();
    if (root.getVisibility() != View.VISIBLE) {
      return texts;
    }
    if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
      texts.add(((TextView) root).getText().toString());
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        texts.addAll(texts(group.getChildAt(i)));
      }
    }
    return texts;
  }

  private static PackageStats stats(String packageName, long code, long data, long cache) {
    PackageStats stats = new PackageStats(packageName);
    stats.codeSize = code;
    stats.dataSize = data;
    stats.cacheSize = cache;
    return stats;
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }
}
