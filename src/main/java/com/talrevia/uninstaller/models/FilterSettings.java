/*
 * Holds the filter options offered to the user, each a FilterItem built once in the private
 * constructor from string resources and saved preferences. getInstance makes one shared instance
 * on first use, so the item list and its order stay fixed for the process. setItemChecked stores a
 * changed state both in the item and in AppPreferences, then notifies every registered listener.
 * The is...Checked methods find items by type code, and MyApp.buildFilterSelection uses them to
 * build its query.
 */
package com.talrevia.uninstaller.models;

import android.content.Context;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.util.DisplayUtils;
import com.talrevia.uninstaller.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide filter state. Positions depend on DisplayUtils.supportsExternalStorage: with it, 0 internal, 1
 * external, 2 pre-installed, 3 cache, 4 SD movable; without it, 0 pre-installed, 1 cache. Type
 * codes are not positions.
 */
public class FilterSettings {

	private static final int FILTER_TYPE_INTERNAL = 0;

	private static final int FILTER_TYPE_EXTERNAL = 1;

	private static final int FILTER_TYPE_SYSTEM = 3;

	private static final int FILTER_TYPE_CACHE = 4;

	private static final int FILTER_TYPE_SD_MOVABLE = 5;

	/**
	 * addListener skips an instance that is already registered, so each listener is called once
	 * per change.
	 */
	private List listeners = new ArrayList();

	private List items = new ArrayList();

	/**
	 * Filled on the first getLabels call and never rebuilt. This holds because items is filled
	 * only in the constructor.
	 */
	private CharSequence[] labelsCache;

	public void addListener(FilterChangeListener listener){
		if(!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(FilterChangeListener listener){
		listeners.remove(listener);
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance. The context passed on
	 * any later call is ignored.
	 */
	public static synchronized FilterSettings getInstance(Context context){
		if(instance == null)
			instance = new FilterSettings(context);
		return instance;
	}

	/**
	 * position indexes the list in display order. The same position can name a different item
	 * depending on DisplayUtils.supportsExternalStorage, and an out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	public void setItemChecked(Context context, int position, boolean checked){
		FilterItem item = (FilterItem)items.get(position);
		// Setting the state an item already has does nothing: no preference is written and no
		// listener is called.
		if(item.checked != checked){
			item.checked = checked;
			switch(item.type){
				case FILTER_TYPE_INTERNAL:
					AppPreferences.setShowInternalApps(context, checked);
					break;
				case FILTER_TYPE_EXTERNAL:
					AppPreferences.setShowExternalApps(context, checked);
					break;
				case FILTER_TYPE_CACHE:
					AppPreferences.setShowCacheApps(context, checked);
					break;
				case FILTER_TYPE_SYSTEM:
					AppPreferences.setShowPreInstalledApps(context, checked);
					break;
				case FILTER_TYPE_SD_MOVABLE:
					AppPreferences.setShowSdMovableApps(context, checked);
					break;
				default:
					throw new IllegalArgumentException("Unknown item");
			}
			// Listeners run synchronously on the caller's thread, after the preference has been
			// written.
			Iterator iterator = listeners.iterator();
			while(iterator.hasNext()){
				FilterChangeListener changeListener = (FilterChangeListener)iterator.next();
				changeListener.onFilterChanged();
			}
		}
	}

	/**
	 * Returns a new array in list order, so index i lines up with getLabels()[i].
	 */
	public boolean[] getCheckedStates(){
		int size = items.size();
		boolean[] checked = new boolean[size];
		for(int i = 0; i < size; ++i){
			checked[i] = ((FilterItem)items.get(i)).checked;
		}
		return checked;
	}

	/**
	 * Every call returns the same array instance, so a caller that changes it affects all later
	 * callers.
	 */
	public CharSequence[] getLabels(){
		if(labelsCache == null){
			int size = items.size();
			labelsCache = new CharSequence[size];
			for(int i = 0; i < size; ++i){
				labelsCache[i] = ((FilterItem)items.get(i)).label;
			}
		}
		return labelsCache;
	}

	public boolean isSdMovableChecked(){
		return isItemChecked(FILTER_TYPE_SD_MOVABLE);
	}

	public boolean isCacheChecked(){
		return isItemChecked(FILTER_TYPE_CACHE);
	}

	public boolean isPreInstalledChecked(){
		return isItemChecked(FILTER_TYPE_SYSTEM);
	}

	public boolean isExternalChecked(){
		return isItemChecked(FILTER_TYPE_EXTERNAL);
	}

	public boolean isInternalChecked(){
		return isItemChecked(FILTER_TYPE_INTERNAL);
	}

	/**
	 * A type not in the list, e.g. internal when DisplayUtils.supportsExternalStorage is false, reads as
	 * unchecked.
	 */
	private boolean isItemChecked(int type){
		Iterator iterator = items.iterator();
		while(iterator.hasNext()){
			FilterItem item = (FilterItem)iterator.next();
			if(item.type == type){
				return item.checked;
			}
		}
		return false;
	}

	/**
	 * The three DisplayUtils.supportsExternalStorage checks put internal and external first and SD
	 * movable last. Pre-installed and cache are always present.
	 */
	private FilterSettings(Context context){
		if(DisplayUtils.supportsExternalStorage){
			items.add(new FilterItem(FILTER_TYPE_INTERNAL,
			                         context.getString(R.string.filter_show_internal_apps),
			                         AppPreferences.isShowInternalApps(context)));
		}
		if(DisplayUtils.supportsExternalStorage){
			items.add(new FilterItem(FILTER_TYPE_EXTERNAL,
			                         context.getString(R.string.filter_show_external_apps),
			                         AppPreferences.isShowExternalApps(context)));
		}
		items.add(new FilterItem(FILTER_TYPE_SYSTEM,
		                         context.getString(R.string.filter_show_pre_installed_apps),
		                         AppPreferences.isShowPreInstalledApps(context)));
		items.add(new FilterItem(FILTER_TYPE_CACHE,
		                         context.getString(R.string.filter_show_cache_apps),
		                         AppPreferences.isShowCacheApps(context)));
		if(DisplayUtils.supportsExternalStorage){
			items.add(new FilterItem(FILTER_TYPE_SD_MOVABLE,
			                         context.getString(R.string.filter_show_sd_movable_apps),
			                         AppPreferences.isShowSdMovableApps(context)));
		}
	}

	private static FilterSettings instance;
}
