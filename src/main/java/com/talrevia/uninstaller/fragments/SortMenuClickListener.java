/*
 * Applies the tapped sort menu row. It finds the row's option in the fragment's SortMenuAdapter,
 * stores that option's sort type through MyApp's SortOrder, and closes the popup.
 */
package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.models.SortOrder;

class SortMenuClickListener implements AdapterView.OnItemClickListener {

	final BottomsFragment fragment;
	final Context context;
	final ListPopupWindow popupWindow;

	SortMenuClickListener(BottomsFragment fragment,
			Context context, ListPopupWindow popupWindow) {
		this.fragment = fragment;
		this.context = context;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter's current options, so this relies on the popup showing
		// that same adapter.
		int[] option = fragment.sortAdapter.getOption(position);
		SortOrder sortOrder = MyApp.getSortOrder(context);
		// The sort type code is the option's second element, the same value the adapter compares
		// when checking rows.
		sortOrder.setSortType(context, option[1]);
		popupWindow.dismiss();
	}
}
