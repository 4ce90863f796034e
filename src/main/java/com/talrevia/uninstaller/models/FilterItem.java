/*
 * Mutable holder for one filter row: its type code, display label and checked state.
 */
package com.talrevia.uninstaller.models;

@SuppressWarnings("WeakerAccess")
class FilterItem {

	int type;

	CharSequence label;

	boolean checked;

	FilterItem(int type, CharSequence label, boolean checked){
		this.type = type;
		this.label = label;
		this.checked = checked;
	}
}
