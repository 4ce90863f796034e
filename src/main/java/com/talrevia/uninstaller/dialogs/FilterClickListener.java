/*
 * Handles each tap on a row of the filter dialog by passing the row's new checked state to
 * FilterSettings as soon as it happens; the OK button adds no step of its own.
 */
package com.talrevia.uninstaller.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.talrevia.uninstaller.logging.Logger;
import com.talrevia.uninstaller.models.FilterSettings;

class FilterClickListener implements DialogInterface.OnMultiChoiceClickListener {
    final FilterDialogFragment fragment;
    final FilterSettings filter;
    final Context context;

    FilterClickListener(FilterDialogFragment fragment, FilterSettings filter, Context context) {
        this.fragment = fragment;
        this.filter = filter;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        Logger.logDebug(FilterDialogFragment.TAG, "onClick:" + which + " " + isChecked);
        // which is the row index in the labels array given to setMultiChoiceItems, so
        // FilterSettings must keep its labels and checked states in the same order.
        filter.setItemChecked(context, which, isChecked);
    }
}
