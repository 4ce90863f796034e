/*
 * Typed getters and setters over the default SharedPreferences, one key per setting. Defaults when
 * unset: show_external_apps and show_internal_apps are true, the other show flags are false,
 * sort_type is 1, and last_language is filled in on first read. AbstractAppsFragment registers on
 * getPreferences and reloads when sort_type changes.
 */
package com.talrevia.uninstaller.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

public class AppPreferences {

  /**
   * The first call with nothing stored saves the current default locale's language code, for
   * example "en", so later calls return that saved value even after the device language changes.
   */
  public static String getLastLanguage(Context context) {
    SharedPreferences prefs = getPreferences(context);
    String lang = prefs.getString("last_language", null);
    if (lang == null) {
      Locale locale = Locale.getDefault();
      lang = locale.getLanguage();
      setLastLanguage(context, lang);
    }
    return lang;
  }

  public static void setLastLanguage(Context context, String value) {
    SharedPreferences prefs = getPreferences(context);
    // apply writes to disk in the background; a read right after already sees the new value in
    // memory.
    prefs.edit().putString("last_language", value).apply();
  }

  public static boolean isShowSdMovableApps(Context context) {
    SharedPreferences prefs = getPreferences(context);
    return prefs.getBoolean("show_sd_movable_apps", false);
  }

  public static void setShowSdMovableApps(Context context, boolean show) {
    SharedPreferences prefs = getPreferences(context);
    prefs.edit().putBoolean("show_sd_movable_apps", show).apply();
  }

  public static boolean isShowCacheApps(Context context) {
    SharedPreferences prefs = getPreferences(context);
    return prefs.getBoolean("show_cache_apps", false);
  }

  public static void setShowCacheApps(Context context, boolean show) {
    SharedPreferences prefs = getPreferences(context);
    prefs.edit().putBoolean("show_cache_apps", show).apply();
  }

  public static boolean isShowPreInstalledApps(Context context) {
    SharedPreferences prefs = getPreferences(context);
    return prefs.getBoolean("show_pre_installed_apps", false);
  }

  public static void setShowPreInstalledApps(Context context, boolean show) {
    SharedPreferences prefs = getPreferences(context);
    prefs.edit().putBoolean("show_pre_installed_apps", show).apply();
  }

  public static boolean isShowExternalApps(Context context) {
    SharedPreferences prefs = getPreferences(context);
    return prefs.getBoolean("show_external_apps", true);
  }

  public static void setShowExternalApps(Context context, boolean show) {
    SharedPreferences prefs = getPreferences(context);
    prefs.edit().putBoolean("show_external_apps", show).apply();
  }

  public static boolean isShowInternalApps(Context context) {
    SharedPreferences prefs = getPreferences(context);
    return prefs.getBoolean("show_internal_apps", true);
  }

  public static void setShowInternalApps(Context context, boolean show) {
    SharedPreferences prefs = getPreferences(context);
    prefs.edit().putBoolean("show_internal_apps", show).apply();
  }

  /**
   * Every accessor goes through here, so all settings share one preferences file and one set of
   * change listeners.
   */
  public static SharedPreferences getPreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  public static int getSortType(Context context) {
    SharedPreferences prefs = getPreferences(context);
    // Returns 1 when the key is unset.
    return prefs.getInt("sort_type", 1);
  }

  public static void setSortType(Context context, int sortType) {
    SharedPreferences prefs = getPreferences(context);
    // Writing a value that differs from the stored one notifies registered listeners with the key
    // "sort_type".
    prefs.edit().putInt("sort_type", sortType).apply();
  }
}
