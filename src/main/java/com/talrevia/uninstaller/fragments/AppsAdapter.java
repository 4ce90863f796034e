/*
 * Feeds the app list from a cursor: each cursor row becomes a MyApp that fills one app row with
 * label, update time, sizes, storage location, icon and selection state, and one spacer row
 * follows the last app. Tapping a row flips its checked state and calls scheduleUpdate; tapping
 * the more area asks the menu listener to show that app's menu. Icons not yet loaded are requested
 * from IconLoader and applied later by IconLoadedListener, which first checks detached and the
 * holder's current app. The Date, Calendar and DateFormat fields are shared by all rows and reset
 * on each use.
 */
package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.compat.PlatformSupport;
import com.talrevia.uninstaller.models.AppCursorReader;
import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.util.DisplayUtils;
import com.talrevia.uninstaller.util.IconLoader;
import com.talrevia.uninstaller.util.SizeFormatter;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class AppsAdapter extends RecyclerView.Adapter {
  private DateFormat dateFormat;
  private Date date;
  private Calendar calendar;
  private SizeFormatter sizeFormatter;
  private String computingText;
  private Resources resources;
  private PackageManager packageManager;
  private AppCursorReader cursorMapper;
  private Cursor cursor;
  private AnchorMenuListener menuListener;
  private Handler handler;
  private int preInstalledColor;
  private int internalColor;
  private int externalColor;

  /**
   * While true, late icon callbacks leave rows untouched.
   */
  boolean detached = false;

  AppsAdapter(Context ctx, AnchorMenuListener menuListener, Handler handler) {
    this.handler = handler;
    this.menuListener = menuListener;
    this.cursorMapper = new AppCursorReader();
    this.packageManager = ctx.getPackageManager();
    this.resources = ctx.getResources();
    this.dateFormat = DateFormat.getDateInstance();
    this.date = new Date();
    this.calendar = GregorianCalendar.getInstance();
    this.sizeFormatter = SizeFormatter.getInstance();
    this.computingText = ctx.getString(R.string.computing);
    this.loadColors(ctx);
  }

  @Override
  public int getItemViewType(int position) {
    final int type;

    // The row after the last app is a spacer.
    if (cursor == null) {
      // With no cursor the count is 0, so this default type is only a fallback.
      type = super.getItemViewType(position);
    } else if (position == cursor.getCount()) {
      // Type 2 is the spacer; with 10 apps it sits at position 10.
      type = 2;
    } else {
      type = 1;
    }

    return type;
  }

  public void setDetached(boolean detached) {
    this.detached = detached;
  }

  /**
   * Closes the previous cursor before taking the new one, so the adapter owns what it is given;
   * passing the same cursor again does nothing, and null empties the list.
   */
  public void swapCursor(final Cursor newCursor) {
    if (newCursor != cursor) {
      if (cursor != null) {
        cursor.close();
      }
      cursor = newCursor;
      notifyDataSetChanged();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final RecyclerView.ViewHolder holder;

    // Any type other than 1 gets a spacer.
    if (viewType == 1) {
      holder = createAppHolder(parent);
    } else {
      holder = createSpacerHolder(parent);
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Spacers hold no data, so only app rows are bound.
    if (holder.getItemViewType() == 1) {
      bindRow((AbstractAppsFragment.AppViewHolder) holder, position);
    }
  }

  private void bindRow(final AbstractAppsFragment.AppViewHolder holder, int position) {
    final MyApp app;

    // If the cursor cannot reach this position, the row keeps its old content.
    if (cursor.moveToPosition(position)) {
      app = cursorMapper.toApp(cursor);

      // Rebinding is skipped when the holder already shows an equal app, so a changed app is shown
      // only when it is no longer equal to the held one.
      if (!app.equals(holder.app)) {
        holder.app = app;
        holder.label.setText(holder.app.label);
        bindUpdatedAt(holder);
        bindTotalSize(holder);
        bindCacheSize(holder);
        bindMovable(holder);
        bindLocation(holder);
        bindIcon(holder);
        updateSelection(holder);
      }
    }
  }

  @Override
  public int getItemCount() {
    // One more than the cursor's rows, for the trailing spacer; 0 when there is no cursor.
    return cursor == null ? 0 : cursor.getCount() + 1;
  }

  private RecyclerView.ViewHolder createSpacerHolder(ViewGroup parent) {
    final View view = new View(parent.getContext());
    // The spacer is 200 pixels tall and full width.
    final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 200);
    view.setLayoutParams(params);

    return new SpacerViewHolder(view);
  }

  private RecyclerView.ViewHolder createAppHolder(ViewGroup parent) {
    final View view;
    final AbstractAppsFragment.AppViewHolder holder;

    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_apps, parent, false);
    holder = new AbstractAppsFragment.AppViewHolder(view);
    // The holder is stored as the tag so toggleSelection can find it from the clicked view.
    view.setTag(holder);
    view.setOnClickListener(new ItemClickListener(this));

    holder.moreLayout.setOnClickListener(new MoreClickListener(this, holder));

    return holder;
  }

  void showMoreMenu(final AbstractAppsFragment.AppViewHolder holder) {
    // Clicks before the first bind, while app is null, are ignored.
    if (holder.app != null) {
      menuListener.showMenu(holder.moreAnchor, holder.app);
    }
  }

  void toggleSelection(View view) {
    final AbstractAppsFragment.AppViewHolder holder;

    holder = (AbstractAppsFragment.AppViewHolder) view.getTag();

    // Pre-installed apps cannot be selected; the overlay is updated at once, before scheduleUpdate
    // is called.
    if (holder.app != null && !holder.app.isPreInstalled) {
      holder.app.isChecked = !holder.app.isChecked;
      updateSelection(holder);
      holder.app.scheduleUpdate(view.getContext());
    }
  }

  private void updateSelection(final AbstractAppsFragment.AppViewHolder holder) {
    if (!holder.app.isPreInstalled && holder.app.isChecked) {
      holder.selectedCover.setVisibility(View.VISIBLE);
      holder.selectedImage.setVisibility(View.VISIBLE);
    } else {
      holder.selectedCover.setVisibility(View.GONE);
      holder.selectedImage.setVisibility(View.GONE);
    }
  }

  private void bindIcon(final AbstractAppsFragment.AppViewHolder holder) {
    final Bitmap bitmap;

    bitmap = holder.app.loadIcon();

    if (bitmap != null) {
      holder.icon.setImageBitmap(bitmap);
    } else {
      // Cleared first so a recycled row does not show the previous app's icon while loading.
      holder.icon.setImageDrawable(null);

      IconLoader.getInstance().load(holder.app, packageManager, new IconLoadedListener(this, holder), handler);
    }
  }

  private void bindLocation(AbstractAppsFragment.AppViewHolder holder) {
    // Pre-installed takes priority; location 1 is labelled internal only on devices that support
    // external storage, and any other value is shown as external.
    if (holder.app.isPreInstalled) {
      holder.location.setVisibility(TextView.VISIBLE);
      holder.location.setText(R.string.pre_installed);
      holder.location.setTextColor(preInstalledColor);
    } else if (holder.app.location == 1) {
      if (DisplayUtils.supportsExternalStorage) {
        holder.location.setVisibility(TextView.VISIBLE);
        holder.location.setText(R.string.location_internal);
        holder.location.setTextColor(internalColor);
      } else {
        holder.location.setVisibility(TextView.GONE);
      }
    } else {
      holder.location.setVisibility(TextView.VISIBLE);
      holder.location.setText(R.string.location_external);
      holder.location.setTextColor(externalColor);
    }
  }

  private void loadColors(Context context) {
    Resources res = context.getResources();
    preInstalledColor = ResourcesCompat.getColor(res, R.color.pre_installed_app, null);
    internalColor = ResourcesCompat.getColor(res, R.color.internal_app, null);
    externalColor = ResourcesCompat.getColor(res, R.color.external_app, null);
  }

  private void bindMovable(AbstractAppsFragment.AppViewHolder holder) {
    if (DisplayUtils.supportsExternalStorage) {
      // The movable label appears only for movable apps at location 1, and only with external
      // storage support.
      if (holder.app.sdMovable && holder.app.location == 1) {
        holder.movable.setVisibility(TextView.VISIBLE);
      } else {
        holder.movable.setVisibility(TextView.GONE);
      }
    } else {
      holder.movable.setVisibility(TextView.GONE);
    }
  }

  private void bindCacheSize(AbstractAppsFragment.AppViewHolder holder) {
    final String formatted;
    final String sized;

    // A negative size means it is not known yet and shows the computing text.
    formatted = holder.app.cacheSizeBytes < 0 ? computingText : sizeFormatter.format(holder.app.cacheSizeBytes);

    sized = resources.getString(R.string.cache_size_format, formatted);
    // The result is turned into Spanned, so the format strings may carry markup.
    holder.cacheSize.setText(PlatformSupport.getInstance().getSpanned(sized));
  }

  private void bindTotalSize(AbstractAppsFragment.AppViewHolder holder) {
    final String formatted;
    final String sized;

    formatted = holder.app.sizeBytes < 0 ? computingText : sizeFormatter.format(holder.app.sizeBytes);

    sized = resources.getString(R.string.size_format, formatted);
    holder.totalSize.setText(PlatformSupport.getInstance().getSpanned(sized));
  }

  private void bindUpdatedAt(AbstractAppsFragment.AppViewHolder holder) {
    final String formatted;
    final String updated;

    // Times whose year is 1971 or earlier, such as time 0, show "--" instead of a date.
    calendar.setTimeInMillis(holder.app.updatedAtMs);

    formatted = calendar.get(Calendar.YEAR) > 1971 ? formatDate(holder.app.updatedAtMs, holder.itemView.getContext())
        : "--";

    updated = resources.getString(R.string.updated_at_format, formatted);
    holder.updatedAt.setText(PlatformSupport.getInstance().getSpanned(updated));
  }

  private String formatDate(long ms, Context ctx) {
    String value;

    // Reuses the shared date and calendar; the result is the locale's date followed by hour and
    // minute through time_format.
    this.date.setTime(ms);
    this.calendar.setTimeInMillis(ms);
    value = this.dateFormat.format(this.date);

    value += " " + ctx.getString(R.string.time_format, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

    return value;
  }
}
