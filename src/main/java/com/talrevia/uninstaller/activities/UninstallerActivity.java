/*
 * Hosts the uninstaller screen and connects its fragments to the system's uninstall, settings,
 * store and launcher screens. It asks UpdateAppsService to sync on first creation and after each
 * uninstall result. Each sync ends with an UpdateEvent on the EventBus, which re-enables bulk
 * uninstall and requests an ad. Bulk uninstall goes through refresh, which loads the checked apps
 * asynchronously and returns them to onAppsLoaded. That method starts one uninstall per app, or
 * restores the button and the tab when nothing is checked.
 */
package com.talrevia.uninstaller.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.fragments.AppActionListener;
import com.talrevia.uninstaller.fragments.AppsPagerFragment;
import com.talrevia.uninstaller.fragments.BottomsFragment;
import com.talrevia.uninstaller.fragments.Refreshable;
import com.talrevia.uninstaller.models.AppListCallback;
import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.services.UpdateAppsService;
import com.talrevia.uninstaller.services.UpdateEvent;
import com.talrevia.uninstaller.util.IntentFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class UninstallerActivity extends AppCompatActivity
    implements AppActionListener, Refreshable, AppListCallback {
  /**
   * One request code is shared by single and bulk uninstalls, so every uninstall result, whichever
   * path started it, leads to a resync.
   */
  private static final int REQUEST_UNINSTALL = 1;
  private Unbinder unbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_uninstaller);
    // Kept so that onDestroy can release the click binding that ButterKnife set up.
    unbinder = ButterKnife.bind(this);
    // A launch starts with no selection.
    if (savedInstanceState == null) {
      // A recreation with saved state skips this, so rotating the screen does not start another
      // sync.
      UpdateAppsService.startUpdateAll(this, true);
    }
  }

  @Override
  protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The activity is subscribed only between onStart and onStop, so UpdateEvents from syncs that
    // finish while the screen is stopped do not reach onUpdateEvent.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * Delivered on the main thread because it touches fragment views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateEvent(UpdateEvent event) {
    getBottomsFragment().enableBulkUninstall();
    getPagerFragment().requestAd();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result code is not checked, so a cancelled uninstall still triggers a sync.
    if (requestCode == REQUEST_UNINSTALL) {
      UpdateAppsService.startUpdateAll(this, false);
    }
  }

  @Override
  public void onUninstall(MyApp app) {
    Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE,
        Uri.fromParts("package", app.packageName, null));
    // Asks the system installer to report back, which is what makes onActivityResult run and the
    // resync happen.
    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
    startActivityForResult(intent, REQUEST_UNINSTALL);
  }

  @Override
  public void onOpenInHost(MyApp app) {
    startActivity(IntentFactory.forPackage(app.packageName));
  }

  @Override
  public void onOpenInStore(MyApp app) {
    // With no app that handles market: URIs, startActivity throws ActivityNotFoundException.
    startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("market://details?id=" + app.packageName)));
  }

  @Override
  public void onLaunch(MyApp app) {
    // The package manager returns null for packages with no launcher activity, and then nothing is
    // started.
    Intent intent = getPackageManager().getLaunchIntentForPackage(app.packageName);
    if (intent != null) {
      startActivity(intent);
    }
  }

  @Override
  public void refresh() {
    // Passes itself as the callback, so the checked apps arrive later in onAppsLoaded rather than
    // being returned here.
    MyApp.loadCheckedAppsAsync(this, this);
  }

  @Override
  public void onAppsLoaded(List<MyApp> myApps) {
    // With nothing selected, the button comes back and the Selected tab says so.
    if (myApps.isEmpty()) {
      getBottomsFragment().enableBulkUninstall();
      getPagerFragment().showAppsTab();
    } else {
      // Each app gets its own uninstall request under the same request code, and each result that
      // comes back starts a full sync.
      for (MyApp app : myApps) {
        onUninstall(app);
      }
    }
  }

  @OnClick(R.id.button_app_menu)
  void onAppMenuClicked(View view) {
    getPagerFragment().showAppsTab();
  }

  /**
   * Looked up by layout id on every call, so the cast fails at once if the layout puts another
   * fragment type there.
   */
  private BottomsFragment getBottomsFragment() {
    return (BottomsFragment) getSupportFragmentManager().findFragmentById(R.id.bottoms_fragment);
  }

  private AppsPagerFragment getPagerFragment() {
    return (AppsPagerFragment) getSupportFragmentManager().findFragmentById(R.id.pager_fragment);
  }
}
