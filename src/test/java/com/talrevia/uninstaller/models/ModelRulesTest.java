/*
 * Checks the data rules beneath the app list: how the content provider scopes URIs and rolls back
 * batches, how MyApp.refreshApps reconciles stored rows with installed packages, when the update
 * service clears selections, and how FilterSettings maps dialog positions to preferences and to
 * the loader's SQL selection. The default Locale and the static
 * DisplayUtils.supportsExternalStorage flag are shared by the whole process, so restore puts both
 * back after each test. Tests that flip the storage flag call Device.reset and fetch
 * FilterSettings again, so the positions follow the new flag.
 */
package com.talrevia.uninstaller.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.net.Uri;
import android.os.Environment;

import com.talrevia.uninstaller.Device;
import com.talrevia.uninstaller.preferences.AppPreferences;
import com.talrevia.uninstaller.services.UpdateAppsService;
import com.talrevia.uninstaller.util.DisplayUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The rules that the app list jobs rest on: the provider, the sync, the filters. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
  /**
   * Captured when the test instance is built, so restore can undo a Locale.setDefault made by the
   * test.
   */
  private final Context context = Device.app();
  private final Locale locale = Locale.getDefault();

  @After
  public void restore() {
    Locale.setDefault(locale);
    // Resets the flag to what the environment reports, the value the other tests start from.
    DisplayUtils.supportsExternalStorage = Environment.isExternalStorageRemovable();
  }

  private static MyApp unsaved(String packageName) {
    // Long.MIN_VALUE as row id makes save insert a new row; two such saves below give two rows.
    return new MyApp(Long.MIN_VALUE, packageName, 1, packageName, 0, 0, 0, false, 1, false, false, 0, 0);
  }

  private static Uri rowUri(MyApp app) {
    // Appending the row id addresses one row, and the provider limits update and delete to it.
    return ContentUris.withAppendedId(MyApp.ITEM_CONTENT_URI, app.rowId);
  }

  @Test
  public void providerScopesRowUrisAndRollsBackAFailingBatchWhole() throws Exception {
    ContentResolver resolver = context.getContentResolver();
    unsaved("a").save(context);
    unsaved("b").save(context);
    List<MyApp> rows = Device.rows();
    ContentValues checked = new ContentValues();
    checked.put("is_checked", 1);
    // The update touches only the addressed row, so exactly 1 is returned.
    assertEquals(1, resolver.update(rowUri(rows.get(0)), checked, null, null));
    assertEquals(1, resolver.delete(rowUri(rows.get(1)), null, null));
    rows = Device.rows();
    assertEquals(1, rows.size());
    assertTrue(rows.get(0).isChecked);

    try {
      // An unknown path under the content URI is rejected with IllegalArgumentException instead of
      // returning a cursor.
      resolver.query(Uri.withAppendedPath(MyApp.CONTENT_URI, "x"), null, null, null, null);
      fail();
    } catch (IllegalArgumentException expected) {
    }

    ArrayList<ContentProviderOperation> batch = new ArrayList<>();
    batch.add(ContentProviderOperation.newDelete(rowUri(rows.get(0))).build());
    // The insert carries only "pkg" and fails, after the delete before it has already run.
    batch.add(ContentProviderOperation.newInsert(MyApp.CONTENT_URI).withValue("pkg", "c").build());
    try {
      resolver.applyBatch("com.talrevia.uninstaller.db.DbProvider", batch);
      fail();
    } catch (SQLException expected) {
    }
    // The surviving row is still there, so the failed insert rolled back the delete in the same
    // batch.
    assertEquals(1, Device.rows().size());
  }

  @Test
  public void refreshReplacesChangedPackagesDropsRemovedOnesAndReloadsOnANewLanguage() throws Exception {
    Device.install("com.example.notes", "Notes", 3, 1, 1, 0, false);
    Device.install("com.example.weather", "Weather", 41, 1, 1, 0, false);
    MyApp.refreshApps(context);
    List<MyApp> before = Device.rows();
    // One more row than the two packages installed here, because the device's own packages are
    // synced too.
    assertEquals(3, before.size());

    // Notes comes back with version 4, so its stored row counts as changed.
    Device.install("com.example.notes", "Notes", 4, 1, 1, 0, false);
    shadowOf(context.getPackageManager()).removePackage("com.example.weather");
    MyApp.refreshApps(context);
    List<MyApp> after = Device.rows();
    assertEquals(2, after.size());
    assertEquals("Notes", after.get(0).label);
    assertEquals(4, after.get(0).versionCode);
    // The changed package is replaced by a new row with a new id, while the unchanged row keeps
    // its id and its label order.
    assertNotEquals(before.get(0).rowId, after.get(0).rowId);
    assertEquals(before.get(1).rowId, after.get(1).rowId);
    assertEquals(1, after.get(1).labelOrder);

    // A new default language makes refresh reload every row, giving new ids, and saves "fr" as the
    // last language.
    Locale.setDefault(Locale.FRENCH);
    MyApp.refreshApps(context);
    assertNotEquals(after.get(1).rowId, Device.rows().get(1).rowId);
    assertEquals("fr", AppPreferences.getLastLanguage(context));
  }

  @Test
  public void updateAllClearsTheSelectionOnlyWhenAskedTo() {
    Device.install("com.example.notes", "Notes", 3, 1, 1, 0, false);
    Device.start(1000, 500);
    MyApp notes = Device.rows().get(0);
    notes.isChecked = true;
    notes.save(context);

    // The flag decides whether selections are cleared: false keeps Notes checked, and true
    // unchecks it.
    UpdateAppsService.startUpdateAll(context, false);
    Device.runServices();
    assertTrue(Device.rows().get(0).isChecked);
    UpdateAppsService.startUpdateAll(context, true);
    Device.runServices();
    assertFalse(Device.rows().get(0).isChecked);
  }

  @Test
  public void filteredLoaderSelectsByTheCheckedFilters() {
    Device.reset();
    // With nothing checked, the selection excludes location 2 and pre-installed apps. Checking
    // positions 0 and 1 drops the pre-installed clause and adds cache_size_bytes > 0.
    assertEquals("location != 2 AND is_pre_installed != 1",
        MyApp.createFilteredLoader(context).getSelection());
    FilterSettings filter = FilterSettings.getInstance(context);
    filter.setItemChecked(context, 0, true);
    filter.setItemChecked(context, 1, true);
    assertEquals("location != 2 AND cache_size_bytes > 0",
        MyApp.createFilteredLoader(context).getSelection());

    // With external storage supported the positions change: unchecking 0 gives location != 1 and
    // checking 4 adds sd_movable = 1.
    DisplayUtils.supportsExternalStorage = true;
    Device.reset();
    filter = FilterSettings.getInstance(context);
    filter.setItemChecked(context, 0, false);
    filter.setItemChecked(context, 4, true);
    assertEquals("location != 1 AND cache_size_bytes > 0 AND sd_movable = 1",
        MyApp.createFilteredLoader(context).getSelection());
  }

  @Test
  public void filterPositionsFollowExternalStorageSupport() {
    Device.reset();
    FilterSettings filter = FilterSettings.getInstance(context);
    // Without storage support there are two positions, and position 1 is the cache toggle.
    assertEquals(2, filter.getLabels().length);
    filter.setItemChecked(context, 1, true);
    assertTrue(AppPreferences.isShowCacheApps(context));
    assertArrayEquals(new boolean[] {false, true}, filter.getCheckedStates());

    DisplayUtils.supportsExternalStorage = true;
    Device.reset();
    filter = FilterSettings.getInstance(context);
    // Five positions when storage is supported; position 1 now toggles external apps, and turning
    // it off leaves internal apps shown.
    assertEquals(5, filter.getLabels().length);
    assertArrayEquals(new boolean[] {true, true, false, true, false}, filter.getCheckedStates());
    filter.setItemChecked(context, 1, false);
    assertFalse(AppPreferences.isShowExternalApps(context));
    assertTrue(AppPreferences.isShowInternalApps(context));
  }
}
