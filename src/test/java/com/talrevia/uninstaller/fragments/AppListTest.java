/*
 * Drives the main uninstaller screen under Robolectric and checks the app list from end to end:
 * installed packages are synced into stored rows, shown in the Apps tab, selected into the
 * Selected tab, and filtered or reordered through the toolbar dialog and popup. Most tests begin
 * with start, which writes the pre-installed preference before installing two packages and
 * starting the activity, so the first load already applies it. The row and showTab helpers reach
 * into fragment fields to read a bound row holder or to click a tab. Selections are written by a
 * started service, so tests run services before reading rows back.
 */
package com.talrevia.uninstaller.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrevia.uninstaller.Device;
import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.activities.UninstallerActivity;
import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The app list jobs, driven from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {

  /**
   * Notes is installed as a user app and Camera as pre-installed (last argument true); the
   * preference goes in first so the activity's first query already filters by it.
   */
  private UninstallerActivity start(boolean showPreInstalled) {
    AppPreferences.setShowPreInstalledApps(Device.app(), showPreInstalled);
    Device.install("com.example.notes", "Notes", 3, 8_000_000, 2_500_000, 300_000, false);
    Device.install("com.example.camera", "Camera", 12, 25_000_000, 4_000_000, 1_200_000, true);
    return Device.start(16_000_000, 6_000_000).get();
  }

  /**
   * RecyclerView returns null when no view is bound at that adapter position, so callers only ask
   * for rows that are laid out.
   */
  private AbstractAppsFragment.AppViewHolder row(AbstractAppsFragment tab, int position) {
    return (AbstractAppsFragment.AppViewHolder) tab.mRecyclerView.findViewHolderForAdapterPosition(position);
  }

  private void showTab(UninstallerActivity activity, int position) {
    // The tab strip's first child holds one view per tab, so position counts tabs from the left
    // and the click switches the pager.
    ViewGroup tabs = (ViewGroup) Device.fragment(activity, AppsPagerFragment.class).mTabLayout.getChildAt(0);
    Device.click(tabs.getChildAt(position));
  }

  @Test
  public void syncSavesEveryInstalledPackageWithItsSizes() {
    UninstallerActivity activity = start(false);

    List<MyApp> rows = Device.rows();
    // Four rows although only two packages are installed here, so the sync also stores packages
    // already on the test device; rows come back in label order with Camera first.
    assertEquals(4, rows.size());
    MyApp camera = rows.get(0);
    MyApp notes = rows.get(1);
    assertEquals("Camera", camera.label);
    assertTrue(camera.isPreInstalled);
    assertEquals("Notes", notes.label);
    assertEquals(1, notes.labelOrder);
    assertEquals(3, notes.versionCode);
    assertFalse(notes.isPreInstalled);
    assertEquals(1, notes.location);
    assertTrue(notes.updatedAtMs > 0);
    // 10_800_000 is the sum of the three sizes Notes was installed with: 8_000_000 + 2_500_000 +
    // 300_000.
    assertEquals(10_800_000, notes.sizeBytes);
    assertEquals(300_000, notes.cacheSizeBytes);
    // The UpdateEvent reached the activity, which had the Selected tab load its ad.
    assertEquals("Ad", ((TextView) activity.findViewById(R.id.ad_view)).getText().toString());
  }

  @Test
  public void appsTabShowsEachAppWithItsFigures() {
    UninstallerActivity activity = start(false);
    AppsFragment apps = Device.fragment(activity, AppsFragment.class);

    // Notes and the app itself, then the spacer; the pre-installed camera is filtered out.
    assertEquals(3, apps.mRecyclerView.getAdapter().getItemCount());
    AbstractAppsFragment.AppViewHolder notes = row(apps, 0);
    assertEquals("Notes", notes.label.getText().toString());
    // Sizes use 1024-based units: 10_800_000 / 1024 / 1024 ≈ 10.3 MB, and the 300_000 cache gives
    // 300_000 / 1024 ≈ 292.97, shown as 293.0 KB.
    assertEquals("Size: 10.3 MB", notes.totalSize.getText().toString());
    assertEquals("Cache: 293.0 KB", notes.cacheSize.getText().toString());
    assertTrue(notes.updatedAt.getText().toString().matches("Updated: .*20\\d\\d.* \\d\\d:\\d\\d"));
    assertNotNull(notes.icon.getDrawable());
    assertEquals(View.GONE, notes.location.getVisibility());
    assertEquals(View.GONE, notes.movable.getVisibility());
    // The second row has no update time recorded, so the placeholder "--" is shown instead of a
    // date.
    assertEquals("Updated: --", row(apps, 1).updatedAt.getText().toString());
    // The divider sits between the rows.
    assertTrue(row(apps, 1).itemView.getTop() > notes.itemView.getBottom());
  }

  @Test
  public void landscapeListsTheAppsInTwoColumns() {
    ActivityController<UninstallerActivity> controller = Device.start(16_000_000, 6_000_000);
    // "+land" adds landscape to the current qualifiers; configurationChange then applies it, and
    // the rebuilt list uses a two-span grid.
    RuntimeEnvironment.setQualifiers("+land");
    controller.configurationChange();
    RecyclerView.LayoutManager layout =
        Device.fragment(controller.get(), AppsFragment.class).mRecyclerView.getLayoutManager();
    assertEquals(2, ((GridLayoutManager) layout).getSpanCount());
  }

  @Test
  public void tappingAnAppSelectsItAndTheSelectedTabListsIt() {
    // Pre-installed apps are shown here, so Camera sorts to position 0 and Notes to 1.
    UninstallerActivity activity = start(true);
    AppsFragment apps = Device.fragment(activity, AppsFragment.class);
    SelectedAppsFragment selected = Device.fragment(activity, SelectedAppsFragment.class);
    showTab(activity, 1);
    assertEquals(View.VISIBLE, selected.mEmptyMessageText.getVisibility());
    showTab(activity, 0);

    AbstractAppsFragment.AppViewHolder camera = row(apps, 0);
    Device.click(camera.itemView);
    // Tapping the pre-installed Camera neither shows its check mark nor starts a service, so it
    // stays unselected.
    assertEquals(View.GONE, camera.selectedImage.getVisibility());
    assertNull(shadowOf(Device.app()).peekNextStartedService());

    AbstractAppsFragment.AppViewHolder notes = row(apps, 1);
    Device.click(notes.itemView);
    assertEquals(View.VISIBLE, notes.selectedImage.getVisibility());
    // The selection is stored by the started service, so the row only reads as checked after the
    // services have run.
    Device.runServices();
    assertTrue(Device.rows().get(1).isChecked);
    showTab(activity, 1);
    assertEquals(View.GONE, selected.mEmptyMessageText.getVisibility());
    assertEquals("Notes", row(selected, 0).label.getText().toString());
    // One selected app plus the trailing spacer row, counted the same way as in the Apps tab.
    assertEquals(2, selected.mRecyclerView.getAdapter().getItemCount());
  }

  @Test
  public void filterDialogSavesEachToggleAndReloadsTheAppsTab() {
    UninstallerActivity activity = start(false);
    AppsFragment apps = Device.fragment(activity, AppsFragment.class);
    assertFalse(Device.texts(apps.getView()).contains("Camera"));

    Device.click(activity.findViewById(R.id.button_filter));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ListView items = dialog.getListView();
    // Two entries because the filter offers only two positions when external storage is not
    // supported.
    assertEquals(2, items.getCount());
    assertEquals(activity.getString(R.string.filter_show_pre_installed_apps), items.getItemAtPosition(0));
    assertFalse(items.isItemChecked(0));
    // Each toggle is saved at once and reloads the Apps tab while the dialog stays open; settle
    // lets that reload finish before the checks.
    items.performItemClick(items.getChildAt(0), 0, 0);
    Device.settle();
    assertTrue(AppPreferences.isShowPreInstalledApps(activity));
    assertTrue(Device.texts(apps.getView()).contains("Camera"));

    // The positive button only closes the dialog, since the toggle was already saved.
    Device.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    assertFalse(dialog.isShowing());
  }

  @Test
  public void sortPopupSavesTheOrderAndReloadsBothTabs() {
    UninstallerActivity activity = start(false);
    AppsFragment apps = Device.fragment(activity, AppsFragment.class);

    Device.click(activity.findViewById(R.id.button_sort));
    PopupWindow popup = shadowOf(Device.app()).getLatestPopupWindow();
    ListView list = (ListView) popup.getContentView();
    // Eight sort options, with the first one checked by default.
    assertEquals(8, list.getAdapter().getCount());
    assertTrue(((RadioButton) list.getAdapter().getView(0, null, list)).isChecked());
    // Picking position 1 stores sort type 2, closes the popup and reloads the list in the new
    // order, putting Uninstaller before Notes.
    list.performItemClick(null, 1, 1);
    Device.settle();

    assertEquals(2, AppPreferences.getSortType(activity));
    assertFalse(popup.isShowing());
    assertEquals("Uninstaller", row(apps, 0).label.getText().toString());
    assertEquals("Notes", row(apps, 1).label.getText().toString());
  }
}
