/*
 * Callback that FilterSettings.setItemChecked invokes after a filter's checked state changes.
 */
package com.talrevia.uninstaller.models;

public interface FilterChangeListener {

	void onFilterChanged();
}
