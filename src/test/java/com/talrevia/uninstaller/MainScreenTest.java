/*
 * Checks that the started screen holds the storage, bottom and pager fragments, and that the
 * installed apps are listed by label. It installs two packages and starts the activity on the
 * simulated device.
 */
package com.talrevia.uninstaller;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;

import com.talrevia.uninstaller.activities.UninstallerActivity;
import com.talrevia.uninstaller.fragments.AppsFragment;
import com.talrevia.uninstaller.fragments.AppsPagerFragment;
import com.talrevia.uninstaller.fragments.BottomsFragment;
import com.talrevia.uninstaller.fragments.StorageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

  @Test
  public void startsWithItsFragmentsAndListsTheInstalledApps() {
    // Arguments are package, label, version, code, data and cache bytes and the pre-installed
    // flag.
    Device.install("com.example.notes", "Notes", 3, 8_000_000, 2_500_000, 300_000, false);
    Device.install("com.example.weather", "Weather", 41, 15_000_000, 6_000_000, 9_000_000, false);
    UninstallerActivity activity = Device.start(16_000_000, 6_000_000).get();

    FragmentManager fm = activity.getSupportFragmentManager();
    assertTrue(fm.findFragmentById(R.id.storage_fragment) instanceof StorageFragment);
    assertTrue(fm.findFragmentById(R.id.bottoms_fragment) instanceof BottomsFragment);
    AppsPagerFragment pager = (AppsPagerFragment) fm.findFragmentById(R.id.pager_fragment);
    // The pager's first child fragment is expected to be the apps list, and the cast fails
    // otherwise.
    AppsFragment apps = (AppsFragment) pager.getChildFragmentManager().getFragments().get(0);
    List<String> texts = Device.texts(apps.getView());
    // The list's texts are given as the failure message, so a failure shows what was listed.
    assertTrue(texts.toString(), texts.contains("Notes") && texts.contains("Weather"));
  }
}
