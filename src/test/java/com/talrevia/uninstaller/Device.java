package com.talrevia.uninstaller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevia.uninstaller.activities.UninstallerActivity;
import com.talrevia.uninstaller.models.AppCursorReader;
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
import java.util.concurrent.ThreadPoolExecutor;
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
    info.applicationInfo.flags =
        ApplicationInfo.FLAG_INSTALLED | (preInstalled ? ApplicationInfo.FLAG_SYSTEM : 0);
    ShadowPackageManager pm = shadowOf(app().getPackageManager());
    pm.addPackage(info, stats(packageName, codeBytes, dataBytes, cacheBytes));
    Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
    icon.eraseColor(0xFF000000 | packageName.hashCode());
    pm.setApplicationIcon(packageName, new BitmapDrawable(app().getResources(), icon));
    addActivity(packageName, packageName + ".Main", label, Intent.ACTION_MAIN,
        Intent.CATEGORY_LAUNCHER, null);
  }

  private static void addActivity(String packageName, String name, String label, String action,
      String category, String scheme) {
    ActivityInfo activity = new ActivityInfo();
    activity.packageName = packageName;
    activity.name = name;
    activity.nonLocalizedLabel = label;
    ShadowPackageManager pm = shadowOf(app().getPackageManager());
    pm.addOrUpdateActivity(activity);
    IntentFilter filter = new IntentFilter(action);
    filter.addCategory(category);
    if (scheme != null) {
      filter.addDataScheme(scheme);
    }
    pm.addIntentFilterForActivity(new ComponentName(packageName, name), filter);
  }

  /** Installs a launcher file line: name, label, version, code, data, cache, pre-installed. */
  public static void install(String line) {
    String[] f = line.trim().split("\\s*,\\s*");
    install(f[0], f[1], Integer.parseInt(f[2]), Long.parseLong(f[3]), Long.parseLong(f[4]),
        Long.parseLong(f[5]), Boolean.parseBoolean(f[6]));
  }

  /**
   * Starts the app on a phone-sized screen, with the system settings' App info screen, a data
   * partition of 4 KB blocks and the app's own package sized.
   */
  public static ActivityController<UninstallerActivity> start(int blocks, int availableBlocks) {
    reset();
    RuntimeEnvironment.setQualifiers("+w360dp-h740dp");
    install("com.android.settings", "Settings", 1, 1_000_000, 100_000, 0, true);
    addActivity("com.android.settings", "com.android.settings.InstalledAppDetails", "App info",
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Intent.CATEGORY_DEFAULT, "package");
    ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, availableBlocks, availableBlocks);
    String own = app().getPackageName();
    ReflectionHelpers.<Map<String, PackageStats>>getStaticField(ShadowPackageManager.class, "packageStatsMap")
        .put(own, stats(own, 4_000_000, 1_000_000, 0));
    ActivityController<UninstallerActivity> controller =
        Robolectric.buildActivity(UninstallerActivity.class).setup();
    runServices();
    return controller;
  }

  /** Process-wide singletons outlive Robolectric's application between tests: they start afresh. */
  public static void reset() {
    ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    ReflectionHelpers.setStaticField(FilterSettings.class, "instance", null);
    ReflectionHelpers.setStaticField(MyApp.class, "sortOrder", null);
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

  /**
   * Lets loaders, tasks and icon loads on background threads deliver: runs the main looper until
   * it and their thread pools have been quiet for 100 ms.
   */
  public static void settle() {
    long quietSince = System.currentTimeMillis();
    long deadline = quietSince + 10_000;
    while (System.currentTimeMillis() - quietSince < 100 && System.currentTimeMillis() < deadline) {
      if (runMainLooper() || busy((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR)
          || busy(ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(Device.class.getClassLoader(),
              "android.support.v4.content.ModernAsyncTask"), "THREAD_POOL_EXECUTOR"))) {
        quietSince = System.currentTimeMillis();
      }
      sleep(5);
    }
  }

  private static boolean busy(ThreadPoolExecutor pool) {
    return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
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

  /** The my_apps rows in label order. */
  public static List<MyApp> rows() {
    List<MyApp> rows = new ArrayList<>();
    AppCursorReader reader = new AppCursorReader();
    try (Cursor cursor = app().getContentResolver().query(MyApp.CONTENT_URI, null, null, null, "label_order")) {
      while (cursor.moveToNext()) {
        rows.add(reader.toApp(cursor));
      }
    }
    return rows;
  }

  /** Clicks a view as a person would, and lets what it started on the main looper run. */
  public static void click(View view) {
    assertTrue(view.performClick());
    settle();
  }

  /** The first fragment of that type in the activity or in a fragment's children. */
  public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
    return find(activity.getSupportFragmentManager(), type);
  }

  private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
    for (Fragment fragment : fm.getFragments() == null ? new ArrayList<Fragment>() : fm.getFragments()) {
      if (type.isInstance(fragment)) {
        return type.cast(fragment);
      }
      T child = fragment == null ? null : find(fragment.getChildFragmentManager(), type);
      if (child != null) {
        return child;
      }
    }
    return null;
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
