/*
 * Supplies the rows of a per-app popup menu: a title row with the chosen app's label and icon,
 * then action rows for uninstall, open, open in store and launch. The constructor resolves this
 * application's own label and icon and the store's, then measures the widest label to fix a popup
 * width. setApp must run before rows are drawn, because it picks the action list and the title row
 * reads the app. Each row view is inflated once and reused, and only the title is refreshed per
 * app; its icon may arrive later from IconLoader through a MenuIconLoadedListener.
 */
package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.util.DisplayUtils;
import com.talrevia.uninstaller.util.IconLoader;
import com.talrevia.uninstaller.util.IntentFactory;

class AppMenuAdapter extends BaseAdapter {
  /**
   * Action codes stored in the actions arrays; getAction returns them so a click can be dispatched
   * by action rather than by position.
   */
  public static final int ACTION_TITLE = 0;
  public static final int ACTION_UNINSTALL = 1;
  public static final int ACTION_OPEN = 2;
  public static final int ACTION_OPEN_IN_STORE = 3;
  public static final int ACTION_LAUNCH = 4;

  private static final int[] defaultActions = { ACTION_TITLE, ACTION_UNINSTALL, ACTION_OPEN, ACTION_OPEN_IN_STORE,
      ACTION_LAUNCH };

  /**
   * Pre-installed apps get no uninstall row, so positions shift: position 1 is open instead of
   * uninstall.
   */
  private static final int[] preInstalledActions = { ACTION_TITLE, ACTION_OPEN, ACTION_OPEN_IN_STORE, ACTION_LAUNCH };

  private CharSequence appLabel;
  private Drawable appIcon;
  private CharSequence storeLabel;
  private Drawable storeIcon;
  private int width;
  private MyApp app;

  /**
   * Cached row views; getView ignores convertView and returns these, so each action has a single
   * view per adapter.
   */
  private View titleView;
  private View uninstallView;
  private View openView;
  private View storeView;
  private View launchView;
  /**
   * Points at one of the two static arrays; setApp switches it, and getCount, isEnabled, getItem
   * and getView all index into it.
   */
  private int[] actions;
  private PackageManager packageManager;
  private Handler handler;

  public AppMenuAdapter(Context ctx, Handler handler) {
    actions = defaultActions;

    // Both labels must be loaded before measureWidth, which reads appLabel and storeLabel.
    loadStoreInfo(ctx);
    loadAppInfo(ctx);

    // Widest label plus one icon size, scaled by 1.5; a 200px label and a 48px icon give (200 +
    // 48) * 1.5 = 372px.
    this.width = (int) ((measureWidth(ctx) + ctx.getResources().getDimensionPixelOffset(R.dimen.app_more_icon)) * 1.5f);
    this.packageManager = ctx.getPackageManager();
    this.handler = handler;
  }

  private void loadAppInfo(Context ctx) {
    final PackageManager packageManager;
    final ResolveInfo resolveInfo;

    packageManager = ctx.getPackageManager();

    // If nothing resolves for this package, appIcon and appLabel stay null and the open row shows
    // neither text nor icon.
    resolveInfo = packageManager.resolveActivity(IntentFactory.forPackage(ctx.getPackageName()), 0);

    if (resolveInfo != null) {
      appIcon = resolveInfo.loadIcon(packageManager);
      appLabel = resolveInfo.loadLabel(packageManager);
    }
  }

  private void loadStoreInfo(Context ctx) {
    final PackageManager packageManager;
    final ResolveInfo resolveInfo;
    final Intent intent;

    packageManager = ctx.getPackageManager();

    // If the store package is absent or has no launch intent, storeLabel and storeIcon stay null.
    intent = packageManager.getLaunchIntentForPackage("com.android.vending");
    if (intent != null) {
      resolveInfo = packageManager.resolveActivity(intent, 0);
      if (resolveInfo != null) {
        storeIcon = resolveInfo.loadIcon(packageManager);
        storeLabel = resolveInfo.loadLabel(packageManager);
      }
    }

  }

  /**
   * Measures each label with the paint of a row_app_more text view so the width matches how rows
   * draw text; null labels are skipped, and 0 is returned if all are null.
   */
  private float measureWidth(Context ctx) {
    float width = 0;
    final CharSequence[] labels = new CharSequence[3];
    final LayoutInflater inflater;
    final View view;
    final TextView text;
    final TextPaint paint;

    labels[0] = ctx.getString(R.string.uninstall);
    labels[1] = this.appLabel;
    labels[2] = this.storeLabel;

    inflater = LayoutInflater.from(ctx);
    // Inflated without a parent only to borrow its TextPaint; it is never shown.
    view = inflater.inflate(R.layout.row_app_more, null, false);

    text = (TextView) view.findViewById(R.id.text);
    paint = text.getPaint();

    for (CharSequence label : labels) {
      if (label != null) {
        float current = DisplayUtils.measureText(label, paint);
        if (current > width) {
          width = current;
        }
      }
    }

    return width;
  }

  @Override
  public boolean isEnabled(int position) {
    // The title row cannot be clicked; every other row can.
    return actions[position] != ACTION_TITLE;
  }

  public int getWidth() {
    return width;
  }

  /**
   * Must be called before rows are drawn, since getTitleView reads app.
   */
  void setApp(MyApp app) {
    this.app = app;

    if (this.app.isPreInstalled) {
      actions = preInstalledActions;
    } else {
      actions = defaultActions;
    }
  }

  @Override
  public int getCount() {
    return actions.length;
  }

  /**
   * Maps a position to its action code, e.g. position 1 is ACTION_UNINSTALL for a regular app but
   * ACTION_OPEN for a pre-installed one.
   */
  public int getAction(int position) {
    return actions[position];
  }

  @Override
  public Object getItem(int position) {
    return actions[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final View view;

    // The view is chosen by action code, so each cached view stays with its action when the list
    // switches between apps.
    switch (actions[position]) {
      case ACTION_TITLE:
        view = getTitleView(parent);
        break;
      case ACTION_UNINSTALL:
        view = getUninstallView(parent);
        break;
      case ACTION_OPEN:
        view = getOpenView(parent);
        break;
      case ACTION_OPEN_IN_STORE:
        view = getStoreView(parent);
        break;
      case ACTION_LAUNCH:
        view = getLaunchView(parent);
        break;
      default:
        throw new IllegalArgumentException("Unknown action");
    }

    return view;
  }

  private View getTitleView(ViewGroup parent) {
    final Context ctx;
    final TextView textView;
    final LayoutInflater inflater;
    final Bitmap icon;
    final Resources resources;
    final int dimension;

    ctx = parent.getContext();

    // Inflated only once; the text and icon below are reset on every call because the app changes
    // between menus.
    if (titleView == null) {
      inflater = LayoutInflater.from(ctx);

      titleView = inflater.inflate(R.layout.row_app_more_title, parent, false);
    }

    textView = (TextView) titleView.findViewById(R.id.text);
    textView.setText(app.label);

    resources = ctx.getResources();
    // Uses an already loaded bitmap if there is one; otherwise the drawable is cleared so the
    // previous app's icon does not linger while the new one loads.
    icon = app.loadIcon();

    dimension = resources.getDimensionPixelSize(R.dimen.app_more_icon_title);

    if (icon != null) {
      Drawable drawable = new BitmapDrawable(ctx.getResources(), icon);
      // Compound drawables need explicit bounds to be drawn; the title uses the larger
      // app_more_icon_title size.
      drawable.setBounds(0, 0, dimension, dimension);
      textView.setCompoundDrawables(drawable, null, null, null);
    } else {
      textView.setCompoundDrawables(null, null, null, null);

      IconLoader.getInstance().load(app, packageManager, new MenuIconLoadedListener(this, dimension, textView), handler);
    }

    return titleView;
  }

  private View getLaunchView(ViewGroup parent) {
    final Context ctx;
    final TextView textView;
    final LayoutInflater inflater;

    // Action rows never change after inflation, so their text and icon are set only the first
    // time.
    if (launchView == null) {
      ctx = parent.getContext();
      inflater = LayoutInflater.from(ctx);

      launchView = inflater.inflate(R.layout.row_app_more, parent, false);

      textView = (TextView) launchView.findViewById(R.id.text);

      textView.setText(R.string.launch);
      applyIcon(ctx, textView, ContextCompat.getDrawable(ctx, R.drawable.ic_launch_black_48dp));
    }

    return launchView;
  }

  private View getUninstallView(ViewGroup parent) {
    final Context ctx;
    final TextView textView;
    final LayoutInflater inflater;

    if (uninstallView == null) {
      ctx = parent.getContext();
      inflater = LayoutInflater.from(ctx);

      uninstallView = inflater.inflate(R.layout.row_app_more, parent, false);

      textView = (TextView) uninstallView.findViewById(R.id.text);

      textView.setText(R.string.uninstall);
      applyIcon(ctx, textView, ContextCompat.getDrawable(ctx, R.drawable.ic_delete_black_48dp));
    }

    return uninstallView;
  }

  private View getOpenView(ViewGroup parent) {
    final Context ctx;
    final TextView textView;
    final LayoutInflater inflater;

    if (openView == null) {
      ctx = parent.getContext();
      inflater = LayoutInflater.from(ctx);

      openView = inflater.inflate(R.layout.row_app_more, parent, false);

      textView = (TextView) openView.findViewById(R.id.text);

      textView.setText(this.appLabel);
      applyIcon(ctx, textView, this.appIcon);
    }

    return openView;
  }

  private View getStoreView(ViewGroup parent) {
    final Context ctx;
    final TextView textView;
    final LayoutInflater inflater;

    if (storeView == null) {
      ctx = parent.getContext();
      inflater = LayoutInflater.from(ctx);

      storeView = inflater.inflate(R.layout.row_app_more, parent, false);

      textView = (TextView) storeView.findViewById(R.id.text);

      // Null when no store app resolved, which leaves this row without text.
      textView.setText(storeLabel);

      applyIcon(ctx, textView, storeIcon);
    }

    return storeView;
  }

  /**
   * A null icon leaves the text view without a drawable.
   */
  private void applyIcon(Context ctx, TextView text, Drawable icon) {
    final int dimensions;

    if (icon != null) {
      dimensions = ctx.getResources().getDimensionPixelSize(R.dimen.app_more_icon);

      icon.setBounds(0, 0, dimensions, dimensions);
      text.setCompoundDrawables(icon, null, null, null);
    }
  }
}
