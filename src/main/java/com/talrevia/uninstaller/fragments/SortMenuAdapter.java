/*
 * Lists the sort choices as radio-button rows, checking the row whose sort type equals the one
 * stored in MyApp's SortOrder. The constructor measures every label once, and the result is
 * offered as a width hint. resetOptions must be called before the adapter is used, because
 * getCount and getView read options. SortMenuClickListener reads the chosen row back through
 * getOption.
 */
package com.talrevia.uninstaller.fragments;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.util.DisplayUtils;
import com.talrevia.uninstaller.models.MyApp;
import com.talrevia.uninstaller.models.SortOrder;

class SortMenuAdapter extends BaseAdapter {

	/**
	 * Each entry pairs a label string resource with a sort type code. The code is compared with
	 * SortOrder.getSortType and passed to setSortType.
	 */
	private static final int[][] SORT_OPTIONS = new int[][] {
		{R.string.sort_name_asc, 1},
		{R.string.sort_name_desc, 2},
		{R.string.sort_total_size_asc, 3},
		{R.string.sort_total_size_desc, 4},
		{R.string.sort_cache_size_asc, 5},
		{R.string.sort_cache_size_desc, 6},
		{R.string.sort_updated_asc, 7},
		{R.string.sort_updated_desc, 8},
	};

	private int[][] options;
	private int maxTextWidth;

	SortMenuAdapter(Context context) {
		// 计算最大文本宽度
		float maxWidth = 0f;
		LayoutInflater inflater = LayoutInflater.from(context);
		// A row is inflated without a parent only to borrow the radio button's text paint, so
		// labels are measured with the font the rows use.
		View view = inflater.inflate(R.layout.row_sort_menu, null, false);
		RadioButton radio = (RadioButton) view.findViewById(R.id.radio);
		TextPaint paint = radio.getPaint();
		for (int[] option : SORT_OPTIONS) {
			String text = context.getString(option[0]);
			float textWidth = DisplayUtils.measureText(text, paint);
			if (textWidth > maxWidth) {
				maxWidth = textWidth;
			}
		}
		// The widest label is scaled up by half to leave room for the radio button and padding;
		// for example, a widest label of 200 px gives 300.
		maxTextWidth = (int) (1.5f * maxWidth);
	}

	final int getMaxTextWidth() {
		return maxTextWidth;
	}

	final void resetOptions() {
		options = SORT_OPTIONS;
	}

	@Override
	public int getCount() {
		return options.length;
	}

	public int[] getOption(int position) {
		return options[position];
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		// Recycled rows are reused; only new rows are inflated.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.row_sort_menu, parent, false);
		}
		int[] option = options[position];
		RadioButton radio = (RadioButton) convertView.findViewById(R.id.radio);
		radio.setText(option[0]);
		SortOrder sortOrder = MyApp.getSortOrder(context);
		// SortOrder is read again for each row, so rows built after a change show the new choice.
		radio.setChecked(option[1] == sortOrder.getSortType());
		return convertView;
	}
}
