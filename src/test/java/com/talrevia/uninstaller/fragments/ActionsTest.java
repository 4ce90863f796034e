/*
 * Drives the activity on the simulated device through its user flows: the storage summary, the
 * per-app menu, bulk uninstall, the menu button, ad loading and error logging. It also tests
 * StorageInfo and AppMenuAdapter directly. Most tests call start, then click views and run the
 * started services, and read the results from views or from private fields through reflection.
 */
package com.talrevia.uninstaller.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrevia.uninstaller.Device;
import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.activities.UninstallerActivity;
import com.talrevia.uninstaller.logging.Logger;
import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.models.StorageInfo;
import com.talrevia.uninstaller.services.UpdateAppsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

/** The storage summary, the app menu, bulk uninstall, the app menu button, the ad and error reports. */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
  private UninstallerActivity activity;
  private ActivityController<UninstallerActivity> controller;

  /**
   * The screen counts four apps: these two, plus the settings package and the app's own package
   * that Device.start adds.
   */
  private UninstallerActivity start() {
    Device.install("com.example.notes", "Notes", 3, 8_000_000, 2_500_000, 300_000, false);
    Device.install("com.android.vending", "Store", 80, 1_000_000, 1_000_000, 0, true);
    // 40 960 000 bytes, half of them available.
    controller = Device.start(10_000, 5_000);
    activity = controller.get();
    return activity;
  }

  /**
   * Position 0 is Notes, which comes first in label order among the listed apps.
   */
  private AbstractAppsFragment.AppViewHolder notesRow() {
    AppsFragment apps = Device.fragment(activity, AppsFragment.class);
    return (AbstractAppsFragment.AppViewHolder) apps.mRecyclerView.findViewHolderForAdapterPosition(0);
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private AppsPagerFragment pager() {
    return Device.fragment(activity, AppsPagerFragment.class);
  }

  /**
   * Used and available are 20 480 000 bytes each, which format as 19.5 MB, while the 40 960
   * 000-byte total formats as 39.1 MB.
   */
  @Test
  public void storageSummaryFollowsTheSelection() {
    start();
    assertEquals("39.1 MB", text(R.id.text_available_size));
    assertEquals("19.5 MB", text(R.id.text_used_size));
    assertEquals("50% used", text(R.id.text_percentage));
    assertEquals("4 apps", text(R.id.text_total_apps));
    assertEquals("0", text(R.id.text_selected_apps));
    assertEquals("0 B", text(R.id.text_freed_memory));

    // Selecting Notes and syncing gives 8 000 000 + 2 500 000 + 300 000 = 10 800 000 bytes, which
    // formats as 10.3 MB and is 26 percent of 40 960 000 after truncation.
    Device.click(notesRow().itemView);
    Device.runServices();
    assertEquals("1", text(R.id.text_selected_apps));
    assertEquals("10.3 MB", text(R.id.text_freed_memory));
    Object graph = activity.findViewById(R.id.graph_storage);
    assertEquals(50, (int) ReflectionHelpers.getField(graph, "usedPercentage"));
    assertEquals(26, (int) ReflectionHelpers.getField(graph, "freedPercentage"));

    // Coming back to the screen measures the partition again and shows the new figures.
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 10_000, 2_500, 2_500);
    controller.pause().stop();
    Device.settle();
    // After re-registering with 2 500 available blocks, 7 500 × 4096 = 30 720 000 bytes are used,
    // which shows as 29.3 MB and 75%.
    controller.restart().resume();
    Device.settle();
    assertEquals("29.3 MB", text(R.id.text_used_size));
    assertEquals("75% used", text(R.id.text_percentage));
  }

  private ListView openAppMenu() {
    Device.click(notesRow().moreLayout);
    return (ListView) shadowOf(Device.app()).getLatestPopupWindow().getContentView();
  }

  /**
   * Picks a menu row, checks that the popup closed, and returns the intent the pick started.
   */
  private Intent pick(int position) {
    ListView menu = openAppMenu();
    menu.performItemClick(null, position, position);
    Device.settle();
    assertFalse(shadowOf(Device.app()).getLatestPopupWindow().isShowing());
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void appMenuRowsStartTheirIntents() {
    start();
    ListView menu = openAppMenu();
    String[] labels = new String[menu.getCount()];
    for (int i = 0; i < labels.length; i++) {
      labels[i] = ((TextView) menu.getAdapter().getView(i, null, menu)).getText().toString();
    }
    assertEquals("[Notes, Uninstall, App info, Store, Launch]", Arrays.toString(labels));
    // The App info row carries a left compound drawable.
    assertNotNull(((TextView) menu.getAdapter().getView(2, null, menu)).getCompoundDrawables()[0]);
    shadowOf(Device.app()).getLatestPopupWindow().dismiss();

    Intent uninstall = pick(1);
    assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
    assertEquals(Uri.parse("package:com.example.notes"), uninstall.getData());
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pick(2).getAction());
    assertEquals(Uri.parse("market://details?id=com.example.notes"), pick(3).getData());
    assertEquals("com.example.notes.Main", pick(4).getComponent().getClassName());
  }

  @Test
  public void bulkUninstallUninstallsTheSelectedAppsAndResyncs() {
    start();
    View button = activity.findViewById(R.id.button_bulk_uninstall);
    Device.click(notesRow().itemView);
    Device.runServices();

    Device.click(button);
    // The button stays disabled from the click until the next UpdateEvent.
    assertFalse(button.isEnabled());
    ShadowActivity shadow = shadowOf(activity);
    // The checked apps load asynchronously, so the uninstall intent appears only after some looper
    // turns.
    Device.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
    Intent uninstall = shadow.getNextStartedActivityForResult().intent;
    assertEquals(Uri.parse("package:com.example.notes"), uninstall.getData());

    shadowOf(Device.app().getPackageManager()).removePackage("com.example.notes");
    // Delivering the result goes through onActivityResult, which starts the sync run by the next
    // line.
    shadow.receiveResult(uninstall, Activity.RESULT_OK, null);
    Device.runServices();
    assertTrue(button.isEnabled());
    assertEquals("0", text(R.id.text_selected_apps));
    assertEquals("3 apps", text(R.id.text_total_apps));

    // With nothing selected, the click starts no uninstall; instead the button is re-enabled and
    // the pager moves to page 1, whose empty message becomes visible.
    Device.click(button);
    Device.idleUntil(button::isEnabled);
    assertNull(shadow.getNextStartedActivityForResult());
    assertEquals(1, pager().mPager.getCurrentItem());
    assertEquals(View.VISIBLE, Device.fragment(activity, SelectedAppsFragment.class).mEmptyMessageText.getVisibility());
  }

  @Test
  public void appMenuButtonOpensTheSelectedTab() {
    start();
    Device.click(activity.findViewById(R.id.button_app_menu));
    // Page 1 is the tab that onAppMenuClicked shows.
    assertEquals(1, pager().mPager.getCurrentItem());
  }

  @Test
  public void eachSyncLoadsTheAdOnceAndAFailingLoadIsLogged() {
    start();
    SelectedAppsFragment selected = Device.fragment(activity, SelectedAppsFragment.class);
    assertEquals(View.VISIBLE, selected.mAdView.getVisibility());
    assertEquals("Ad", selected.mAdView.getText().toString());

    // The replaced view throws on every load, so the sync below can only succeed if the failure is
    // caught.
    selected.mAdView = new AdView(activity, null) {
      @Override
      public void loadAd(AdRequest request) {
        throw new IllegalStateException("no fill");
      }
    };
    selected.mAdView.setVisibility(View.GONE);
    UpdateAppsService.startUpdateAll(activity, false);
    Device.runServices();
    assertEquals(View.VISIBLE, selected.mAdView.getVisibility());
    // The thrown exception is expected as the first entry logged under the Crashlytics tag.
    assertEquals("no fill", ShadowLog.getLogsForTag("Crashlytics").get(0).throwable.getMessage());
  }

  @Test
  public void errorReportsReachCrashReportingAndNullIsDropped() {
    start();
    Logger.logException("test", null);
    assertTrue(ShadowLog.getLogsForTag("Crashlytics").isEmpty());

    // An intent that names no operation is expected to be logged as operation 0.
    activity.startService(new Intent(activity, UpdateAppsService.class));
    Device.runServices();
    assertEquals("Unknown operation:0",
        ShadowLog.getLogsForTag("Crashlytics").get(0).throwable.getMessage());
  }

  @Test
  public void storageInfoCountsReservedBlocksAsUsedAndAnEmptyPartitionAsZero() {
    File data = Environment.getDataDirectory();
    // 100 blocks, 50 free and 40 available: the 10 reserved blocks count as used, so used is 60
    // blocks, or 60 percent.
    ShadowStatFs.registerStats(data, 100, 50, 40);
    StorageInfo info = new StorageInfo();
    info.measure();
    assertEquals(60 * 4096L, info.usedMemorySize);
    assertEquals(60, info.getUsedPercent());
    // A partition with zero blocks must give 0 percent rather than fail on a zero total.
    ShadowStatFs.registerStats(data, 0, 0, 0);
    info.measure();
    assertEquals(0, info.getUsedPercent());
  }

  @Test
  public void appMenuOffersNoUninstallForPreInstalledAppsAndTheTitleIsNotClickable() {
    AppMenuAdapter menu = new AppMenuAdapter(Device.app(), new Handler(Looper.getMainLooper()));
    menu.setApp(new MyApp(1, "a", 1, "A", 0, 0, 0, false, 1, false, false, 0, 0));
    assertEquals(5, menu.getCount());
    assertEquals(AppMenuAdapter.ACTION_UNINSTALL, menu.getAction(1));
    assertFalse(menu.isEnabled(0));
    assertTrue(menu.isEnabled(1));
    // With the eighth constructor argument true, the menu drops the Uninstall row, so it has four
    // rows and position 1 becomes ACTION_OPEN.
    menu.setApp(new MyApp(2, "b", 1, "B", 0, 0, 0, true, 1, false, false, 0, 0));
    assertEquals(4, menu.getCount());
    assertEquals(AppMenuAdapter.ACTION_OPEN, menu.getAction(1));
  }
}
