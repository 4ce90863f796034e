/*
 * Models one installed package as a row of the table behind CONTENT_URI, and holds the static
 * routines that keep that table in step with the package manager. refreshApps matches installed
 * packages to stored rows by package name, writes changed ones in batches, deletes rows for
 * packages no longer installed, and then renumbers labelOrder. refreshSizes gets sizes through a
 * reflective package manager call, sharing a CountDownLatch with StatsObserver. The CursorLoader
 * factories and buildFilterSelection turn the shared FilterSettings and SortOrder into queries. A
 * rowId of Long.MIN_VALUE marks an object not yet stored, which decides between insert and update.
 */
package com.talrevia.uninstaller.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.content.CursorLoader;
import android.support.v4.os.AsyncTaskCompat;

import com.talrevia.uninstaller.util.DisplayUtils;
import com.talrevia.uninstaller.logging.Logger;
import com.talrevia.uninstaller.preferences.AppPreferences;
import com.talrevia.uninstaller.models.db.AppColumns;
import com.talrevia.uninstaller.services.UpdateAppsService;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

@SuppressWarnings("SameReturnValue")
public class MyApp implements Parcelable, AppColumns {

	private static final String TAG = MyApp.class.getSimpleName();

	/**
	 * Every column that AppCursorReader looks up by name must be listed here, or
	 * getColumnIndexOrThrow fails for queries that use this projection.
	 */
	private static final String[] PROJECTION = new String[]{"_id", "pkg", "version_code", "label",
		"updated_at_ms", "size_bytes", "cache_size_bytes", "is_pre_installed", "location", "sd_movable",
		"is_checked", "label_order", "updated_at"};

	public static final Uri CONTENT_URI =
		Uri.parse("content://com.talrevia.uninstaller.db.DbProvider/my_apps");

	/**
	 * Base for single-row URIs, built with ContentUris.withAppendedId(ITEM_CONTENT_URI, rowId).
	 */
	public static final Uri ITEM_CONTENT_URI =
		Uri.parse("content://com.talrevia.uninstaller.db.DbProvider/my_apps/");

	/**
	 * -1 means the value has not been read yet. initInstallLocationConstants fills this and
	 * externalLocationValue from PackageInfo constants, or sets both to Integer.MAX_VALUE if
	 * reflection fails.
	 */
	private static int autoLocationValue = -1;

	private static int externalLocationValue = -1;

	/**
	 * Stays null when the constant lookup fails first. readInstallLocation then gets an exception
	 * from getInt and falls back to the manifest.
	 */
	private static Field installLocationField = null;

	/**
	 * Shared by all instances. It is keyed by package name plus updatedAtMs, so a package update
	 * produces a new key.
	 */
	private static final BitmapCache iconCache = new BitmapCache();

	/**
	 * Long.MIN_VALUE for an app not yet stored. buildSaveOperation and save insert in that case
	 * and update otherwise.
	 */
	public long rowId;

	public String packageName;

	public int versionCode;

	public String label;

	/**
	 * The package's lastUpdateTime from PackageManager, or 0 if the package is not found. It is
	 * part of the icon cache key.
	 */
	public long updatedAtMs;

	/**
	 * Long.MIN_VALUE until refreshSizes runs. After that it holds cache plus code plus data size,
	 * as StatsObserver computes it.
	 */
	public long sizeBytes;

	public long cacheSizeBytes;

	public boolean isPreInstalled;

	/**
	 * Set by detectInstallLocation: 1 for internal, 2 for external storage. The filter and
	 * total-size queries compare against these values.
	 */
	public int location;

	public boolean sdMovable;

	public boolean isChecked;

	/**
	 * Position in the label-sorted list, kept as 0, 1, 2 and so on by sortAndRenumber.
	 */
	public int labelOrder;

	/**
	 * Read from the row. toContentValues writes the current time instead of this field, so every
	 * save restamps the column.
	 */
	public long updatedAt;

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so any change must be made in
	 * both.
	 */
	protected MyApp(Parcel in){
		rowId = in.readLong();
		packageName = in.readString();
		versionCode = in.readInt();
		label = in.readString();
		updatedAtMs = in.readLong();
		sizeBytes = in.readLong();
		cacheSizeBytes = in.readLong();
		isPreInstalled = in.readByte() != 0;
		location = in.readInt();
		sdMovable = in.readByte() != 0;
		isChecked = in.readByte() != 0;
		labelOrder = in.readInt();
		updatedAt = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeLong(rowId);
		dest.writeString(packageName);
		dest.writeInt(versionCode);
		dest.writeString(label);
		dest.writeLong(updatedAtMs);
		dest.writeLong(sizeBytes);
		dest.writeLong(cacheSizeBytes);
		// Booleans travel as single bytes, and readByte() != 0 turns them back into booleans.
		dest.writeByte(isPreInstalled ? (byte)1 : (byte)0);
		dest.writeInt(location);
		dest.writeByte(sdMovable ? (byte)1 : (byte)0);
		dest.writeByte(isChecked ? (byte)1 : (byte)0);
		dest.writeInt(labelOrder);
		dest.writeLong(updatedAt);
	}

	@Override
	public int describeContents(){
		return 0;
	}

	/**
	 * For example, package pkg.a with updatedAtMs 1000 gives the key "pkg.a/1000".
	 */
	private String getCacheKey(){
		return packageName + '/' + updatedAtMs;
	}

	/**
	 * Runs on AsyncTask's parallel executor rather than the serial one.
	 */
	public static void loadCheckedAppsAsync(Context context, AppListCallback callback){
		AsyncTaskCompat.executeParallel(new LoadCheckedAppsTask(context, callback), new Void[0]);
	}

	/**
	 * Returns an empty list when the query yields a null cursor. The cursor is closed even if
	 * reading a row throws, and one reader binds the column indexes once for all rows.
	 */
	static List queryCheckedApps(Context context){
		Cursor cursor = context.getContentResolver().query(MyApp.CONTENT_URI, PROJECTION,
		                                                   "is_checked = 1", null,
		                                                   null);
		List apps = new ArrayList();
		if(cursor != null){
			try{
				AppCursorReader reader = new AppCursorReader();
				while(cursor.moveToNext()){
					apps.add(reader.toApp(cursor));
				}
			} finally{
				cursor.close();
			}
		}
		return apps;
	}

	/**
	 * Unchecks every checked row in a single update.
	 */
	public static void clearChecked(Context context){
		ContentValues values = new ContentValues();
		values.put("is_checked", 0);
		context.getContentResolver().update(CONTENT_URI, values, "is_checked = 1", null);
	}

	/**
	 * Sorted by pkg so that findByPackage can binary-search the result.
	 */
	private static List queryAll(ContentResolver contentResolver){
		Cursor cursor = contentResolver.query(CONTENT_URI, PROJECTION, null, null,
		                                      "pkg ASC");
		List list = new ArrayList();
		if(cursor != null){
			try{
				AppCursorReader reader = new AppCursorReader();
				while(cursor.moveToNext()){
					list.add(reader.toApp(cursor));
				}
			} finally{
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Looks up the icon that fetchAppIcon stored under the same key. Whether it is still there
	 * depends on BitmapCache.
	 */
	public Bitmap loadIcon(){
		return iconCache.getBitmap(getCacheKey());
	}

	/**
	 * Only BitmapDrawable icons are cached; other drawable types are returned but not stored. A
	 * package that is no longer installed gives null.
	 */
	public Drawable fetchAppIcon(PackageManager pkgManager){
		Drawable icon;
		try{
			icon = pkgManager.getApplicationIcon(packageName);
			if(icon instanceof BitmapDrawable)
				iconCache.putBitmap(getCacheKey(), ((BitmapDrawable)icon).getBitmap());
		} catch(PackageManager.NameNotFoundException e){
			icon = null;
		}
		return icon;
	}

	/**
	 * Gives a one-row cursor with column _TOTAL: the summed size of checked apps at location 1.
	 * The size_bytes > 0 test leaves out rows still holding the Long.MIN_VALUE placeholder, and
	 * SQLite's TOTAL yields 0.0 when no row matches.
	 */
	public static CursorLoader createTotalSizeLoader(Context context){
		return new CursorLoader(context, CONTENT_URI, new String[]{"TOTAL(size_bytes) AS _TOTAL"},
			"is_checked = 1 AND location = 1 AND size_bytes > 0", null, null);
	}

	public static CursorLoader createCheckedLoader(Context context){
		return new CursorLoader(context, CONTENT_URI, new String[]{"_id"}, "is_checked = 1", null,
		                        null);
	}

	public static CursorLoader createAllLoader(Context context){
		return new CursorLoader(context, CONTENT_URI, new String[]{"_id"}, null, null, null);
	}

	/**
	 * The sort order is read from the shared SortOrder each time a loader is created.
	 */
	public static CursorLoader createCheckedSortedLoader(Context context){
		String orderBy = MyApp.getSortOrder(context).toSqlOrderBy();
		return new CursorLoader(context, CONTENT_URI, PROJECTION, "is_checked = 1", null,
		                        orderBy);
	}

	public static CursorLoader createFilteredLoader(Context context){
		String orderBy = MyApp.getSortOrder(context).toSqlOrderBy();
		String filter = buildFilterSelection(context);
		return new CursorLoader(context, CONTENT_URI, PROJECTION, filter, null, orderBy);
	}

	/**
	 * Joins the active conditions with AND. For example, with external storage support, internal
	 * checked and external and pre-installed unchecked, and cache and SD movable unchecked, the
	 * result is "location != 2 AND is_pre_installed != 1".
	 */
	private static String buildFilterSelection(Context context){
		FilterSettings filterSettings = FilterSettings.getInstance(context);
		StringBuilder sb = new StringBuilder();
		// FilterSettings has an internal item only when DisplayUtils.supportsExternalStorage; without this guard
		// the absent item reads as unchecked and every location 1 row would be hidden.
		if(DisplayUtils.supportsExternalStorage && !filterSettings.isInternalChecked()){
			sb.append("location").append(" != ").append(1);
		}
		if(!filterSettings.isExternalChecked()){
			appendAndSeparator(sb);
			sb.append("location").append(" != ").append(2);
		}
		if(!filterSettings.isPreInstalledChecked()){
			appendAndSeparator(sb);
			sb.append("is_pre_installed").append(" != ").append(1);
		}
		// Cache and SD movable narrow the list when checked. The three conditions above instead
		// remove rows when their filter is unchecked.
		if(filterSettings.isCacheChecked()){
			appendAndSeparator(sb);
			sb.append("cache_size_bytes").append(" > 0");
		}
		if(filterSettings.isSdMovableChecked()){
			appendAndSeparator(sb);
			sb.append("sd_movable").append(" = ").append(1);
		}
		return sb.toString();
	}

	/**
	 * Adds AND only between conditions, never before the first one.
	 */
	private static void appendAndSeparator(StringBuilder sb){
		if(sb.length() > 0)
			sb.append(" AND ");
	}

	public static void refreshApps(Context context)
		throws OperationApplicationException, RemoteException{
		ContentResolver contentResolver = context.getContentResolver();
		String currentLang = Locale.getDefault().getLanguage();
		// When the language differs from the saved one, every package is rebuilt so that labels
		// are reloaded in the new locale.
		boolean langChanged = !AppPreferences.getLastLanguage(context).equals(currentLang);
		if(langChanged)
			AppPreferences.setLastLanguage(context, currentLang);
		// Matched, unchanged entries are removed from this list, so after the loop it holds only
		// rows with no matching installed package.
		List existingApps = queryAll(contentResolver);
		PackageManager pkgManager = context.getPackageManager();
		List packages = pkgManager.getInstalledPackages(0);
		ArrayList operations = new ArrayList();
		long lastYieldTime = SystemClock.elapsedRealtime();
		for(Object item : packages){
			PackageInfo info = (PackageInfo)item;
			MyApp existing = findByPackage(existingApps, info.packageName);
			// A rebuilt MyApp has rowId Long.MIN_VALUE, so its save operation is an insert. A
			// package whose version changed therefore gets a new row, and its old entry, still in
			// existingApps, is deleted below.
			if(existing == null || existing.versionCode != info.versionCode || langChanged){
				MyApp updated = new MyApp(info, pkgManager, context);
				operations.add(updated.buildSaveOperation());
				// Flush the pending operations at least every 50 ms
				if(SystemClock.elapsedRealtime() - lastYieldTime > 50){
					contentResolver.applyBatch("com.talrevia.uninstaller.db.DbProvider", operations);
					operations.clear();
					lastYieldTime = SystemClock.elapsedRealtime();
				}
			} else {
				existingApps.remove(existing);
			}
		}
		// Writes what is left after the last timed flush.
		if(!operations.isEmpty())
			contentResolver.applyBatch("com.talrevia.uninstaller.db.DbProvider", operations);
		operations.clear();
		// Whatever is left was not found among the installed packages
		for(Object existingApp : existingApps){
			MyApp removed = (MyApp)existingApp;
			operations.add(removed.buildDeleteOperation());
		}
		if(!operations.isEmpty())
			contentResolver.applyBatch("com.talrevia.uninstaller.db.DbProvider", operations);
		// Re-read after the inserts and deletes so that newly inserted rows carry their row ids
		// before they are renumbered.
		List remaining = queryAll(contentResolver);
		sortAndRenumber(contentResolver, remaining);
	}

	/**
	 * Saves only rows whose labelOrder changed. For example, if sorting moves an app from index 3
	 * to 2, that row and the displaced one are written, and the rest are left untouched.
	 */
	private static void sortAndRenumber(ContentResolver contentResolver, List apps)
		throws OperationApplicationException, RemoteException{
		Collections.sort(apps, new AppLabelComparator());
		int count = apps.size();
		ArrayList operations = new ArrayList(count);
		for(int index = 0; index < count; ++index){
			MyApp app = (MyApp)apps.get(index);
			if(app.labelOrder != index){
				app.labelOrder = index;
				operations.add(app.buildSaveOperation());
			}
		}
		if(!operations.isEmpty())
			contentResolver.applyBatch("com.talrevia.uninstaller.db.DbProvider", operations);
	}

	public static void refreshSizes(Context context)
		throws OperationApplicationException, RemoteException{
		PackageManager pkgManager = context.getPackageManager();
		Method getPackageSizeInfo = findSizeInfoMethod(pkgManager);
		// Returns without any change when the runtime package manager class has no
		// getPackageSizeInfo method.
		if(getPackageSizeInfo == null)
			return;
		ContentResolver contentResolver = context.getContentResolver();
		List apps = queryAll(contentResolver);
		// Counted down once per app: by StatsObserver when its callback arrives, or by the catch
		// blocks below when invoke fails. await therefore returns once every app is accounted for.
		CountDownLatch latch = new CountDownLatch(apps.size());
		for(Object appItem : apps){
			MyApp app = (MyApp)appItem;
			try{
				getPackageSizeInfo.invoke(pkgManager, app.packageName, new StatsObserver(app, latch));
			} catch(InvocationTargetException e){
				latch.countDown();
				Logger.logException(TAG, e);
			} catch(IllegalAccessException e){
				latch.countDown();
				Logger.logException(TAG, e);
			}
		}
		// If the wait is interrupted, the batch is still written with whatever sizes have arrived
		// so far.
		try{
			latch.await();
		} catch(InterruptedException e){
			Logger.logException(TAG, e);
		}
		// Every app is saved whether its size changed or not, which also restamps updated_at on
		// each row.
		ArrayList operations = new ArrayList(apps.size());
		for(Object appItem : apps)
			operations.add(((MyApp)appItem).buildSaveOperation());
		contentResolver.applyBatch("com.talrevia.uninstaller.db.DbProvider", operations);
	}

	public MyApp(long rowId, String packageName, int versionCode, String label,
	             long updatedAtMs, long sizeBytes, long cacheSizeBytes, boolean isPreInstalled,
	             int location, boolean sdMovable, boolean isChecked, int labelOrder,
	             long updatedAt){
		this.rowId = rowId;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.label = label;
		this.updatedAtMs = updatedAtMs;
		this.sizeBytes = sizeBytes;
		this.cacheSizeBytes = cacheSizeBytes;
		this.isPreInstalled = isPreInstalled;
		this.location = location;
		this.sdMovable = sdMovable;
		this.isChecked = isChecked;
		this.labelOrder = labelOrder;
		this.updatedAt = updatedAt;
	}

	private ContentProviderOperation buildDeleteOperation(){
		return ContentProviderOperation.newDelete(
			ContentUris.withAppendedId(ITEM_CONTENT_URI, rowId)).build();
	}

	/**
	 * Updates when the row exists and inserts otherwise. toContentValues never puts _id, so an
	 * insert gets its id from the provider.
	 */
	private ContentProviderOperation buildSaveOperation(){
		ContentValues values = toContentValues();
		return rowId != Long.MIN_VALUE ?
			ContentProviderOperation.newUpdate(ContentUris.withAppendedId(ITEM_CONTENT_URI,
			                                                              rowId)).withValues(
				values).build() : ContentProviderOperation.newInsert(CONTENT_URI).withValues(
				values).build();
	}

	/**
	 * Same insert-or-update rule as buildSaveOperation, but applied at once instead of batched.
	 */
	public void save(Context context){
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = toContentValues();
		if(rowId != Long.MIN_VALUE)
			contentResolver.update(ContentUris.withAppendedId(ITEM_CONTENT_URI, rowId),
			                       values, null, null);
		else
			contentResolver.insert(CONTENT_URI, values);
	}

	public void scheduleUpdate(Context context){
		UpdateAppsService.startUpdateApp(context.getApplicationContext(), this);
	}

	/**
	 * updated_at always receives the current time, not the updatedAt field. Booleans go through
	 * the Boolean overloads of ContentValues.put.
	 */
	private ContentValues toContentValues(){
		ContentValues contentValues = new ContentValues();
		contentValues.put("pkg", packageName);
		contentValues.put("version_code", versionCode);
		contentValues.put("label", label);
		contentValues.put("updated_at_ms", updatedAtMs);
		contentValues.put("size_bytes", sizeBytes);
		contentValues.put("cache_size_bytes", cacheSizeBytes);
		contentValues.put("is_pre_installed", isPreInstalled);
		contentValues.put("location", location);
		contentValues.put("sd_movable", sdMovable);
		contentValues.put("is_checked", isChecked);
		contentValues.put("label_order", labelOrder);
		contentValues.put("updated_at", System.currentTimeMillis());
		return contentValues;
	}

	/**
	 * Returns null for an empty list, because high starts at -1.
	 */
	private static MyApp findByPackage(List apps, String packageName){
		return binarySearchPackage(apps, packageName, 0, apps.size() - 1);
	}

	// Expects the list sorted by package name
	private static MyApp binarySearchPackage(List apps, String packageName, int low, int high){
		if(low <= high){
			int mid = (low + high) / 2;
			MyApp middle = (MyApp)apps.get(mid);
			// Uses String.compareTo, so matches are found only if the list is ordered by the same
			// rule.
			int comparison = packageName.compareTo(middle.packageName);
			if(comparison < 0)
				return binarySearchPackage(apps, packageName, low, mid - 1);
			if(comparison > 0)
				return binarySearchPackage(apps, packageName, mid + 1, high);
			return middle;
		}
		return null;
	}

	/**
	 * Builds an unsaved row from package manager data. isChecked and labelOrder keep their
	 * defaults, false and 0.
	 */
	private MyApp(PackageInfo info, PackageManager pkgManager, Context context){
		rowId = Long.MIN_VALUE;
		packageName = info.packageName;
		versionCode = info.versionCode;
		label = (info.applicationInfo.loadLabel(pkgManager)).toString();
		updatedAtMs = getLastUpdateTime(pkgManager, packageName);
		sizeBytes = Long.MIN_VALUE;
		cacheSizeBytes = Long.MIN_VALUE;
		isPreInstalled = isSystemApp(info.applicationInfo);
		// Must run after isPreInstalled is set, because detectInstallLocation reads it.
		detectInstallLocation(info.applicationInfo, context);
	}

	private static long getLastUpdateTime(PackageManager pkgManager, String packageName){
		try{
			PackageInfo packageInfo = pkgManager.getPackageInfo(packageName, 0);
			return packageInfo.lastUpdateTime;
		} catch(PackageManager.NameNotFoundException ignored){
			return 0;
		}
	}

	/**
	 * Order matters: pre-installed apps, and every app when DisplayUtils.supportsExternalStorage is false, count
	 * as internal and not movable; then the external storage flag; then installs under
	 * /data/app-private/; only the rest need the install location lookup.
	 */
	private void detectInstallLocation(ApplicationInfo appInfo, Context context){
		if(isPreInstalled || !DisplayUtils.supportsExternalStorage){
			location = 1;
			sdMovable = false;
			return;
		}
		if((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0){
			location = 2;
			sdMovable = true;
			return;
		}
		location = 1;
		// Installs under this directory are marked not movable without further lookup.
		if(appInfo.sourceDir.startsWith("/data/app-private/")){
			sdMovable = false;
			return;
		}
		readInstallLocation(appInfo, context);
	}

	// Reads the hidden installLocation field, falling back to the package manifest
	private void readInstallLocation(ApplicationInfo appInfo, Context context){
		initInstallLocationConstants();
		try{
			// A value equal to INSTALL_LOCATION_AUTO or INSTALL_LOCATION_PREFER_EXTERNAL means
			// movable. If the constant lookup failed, the field is still null, getInt throws, and
			// the manifest is read instead.
			int value = installLocationField.getInt(appInfo);
			sdMovable = value == autoLocationValue || value == externalLocationValue;
		} catch(Exception e){
			e.printStackTrace();
			sdMovable = readManifestLocation(context);
		}
	}

	private void initInstallLocationConstants(){
		// The lookups run once. After a failure both values are Integer.MAX_VALUE rather than -1,
		// so they are not retried.
		if(autoLocationValue != -1 && externalLocationValue != -1)
			return;
		try{
			autoLocationValue = PackageInfo.class.getField("INSTALL_LOCATION_AUTO").getInt(null);
			externalLocationValue = PackageInfo.class.getField("INSTALL_LOCATION_PREFER_EXTERNAL").getInt(null);
			installLocationField = ApplicationInfo.class.getDeclaredField("installLocation");
		} catch(Exception e){
			e.printStackTrace();
			autoLocationValue = Integer.MAX_VALUE;
			externalLocationValue = Integer.MAX_VALUE;
		}
	}

	/**
	 * Scans manifest start tags for an installLocation attribute. It returns false when the
	 * attribute is absent or when the package context or its manifest cannot be opened.
	 */
	private boolean readManifestLocation(Context context){
		XmlResourceParser parser = null;
		try{
			Context packageContext = context.createPackageContext(packageName, 0);
			parser = packageContext.getAssets().openXmlResourceParser("AndroidManifest.xml");
			for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()){
				if(event == XmlPullParser.START_TAG){
					String tagName = parser.getName();
					if(tagName.equals("manifest")){
						int attrCount = parser.getAttributeCount();
						for(int i = 0; i < attrCount; ++i){
							String attrName = parser.getAttributeName(i);
							if(attrName.equals("installLocation")){
								String value = parser.getAttributeValue(i);
								return isValidInstallLocation(value);
							}
						}
					}
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			// The parser is closed on every path, including the early return from inside the loop.
			if(parser != null)
				parser.close();
		}
		return false;
	}

	/**
	 * Matching is exact and case-sensitive. Only the four listed strings give true.
	 */
	private boolean isValidInstallLocation(String value){
		switch(value){
			case "0":
			case "2":
			case "auto":
			case "preferExternal":
				return true;
		}
		return false;
	}

	/**
	 * Looked up by reflection on the runtime class. null makes refreshSizes return early.
	 */
	private static Method findSizeInfoMethod(PackageManager pkgManager){
		Class cls = pkgManager.getClass();
		try{
			return cls.getMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
		} catch(NoSuchMethodException ignored){
			return null;
		}
	}

	private static boolean isSystemApp(ApplicationInfo info){
		return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	@Override
	public boolean equals(Object o){
		if(this == o)
			return true;
		if(o == null || getClass() != o.getClass())
			return false;
		MyApp myApp = (MyApp)o;
		return rowId == myApp.rowId && updatedAt == myApp.updatedAt;
	}

	@Override
	public int hashCode(){
		// Folds the high and low halves of each long, using the same two fields as equals.
		int result = (int)(rowId ^ rowId >>> 32);
		result = 31 * result + (int)(updatedAt ^ updatedAt >>> 32);
		return result;
	}

	/**
	 * Created lazily by getSortOrder and shared for the process.
	 */
	private static SortOrder sortOrder;

	/**
	 * Parcelable requires this static field in order to recreate MyApp objects from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new MyAppCreator();

	public static synchronized SortOrder getSortOrder(Context context){
		if(sortOrder == null)
			sortOrder = new SortOrder(context);
		return sortOrder;
	}
}
