/*
 * Builds the filter dialog as a multi-choice list whose labels and starting checks come from the
 * FilterSettings instance. Row toggles go to FilterClickListener and the OK button to
 * OkClickListener; the dialog is rebuilt from FilterSettings each time onCreateDialog runs.
 */
package com.talrevia.uninstaller.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.models.FilterSettings;

public class FilterDialogFragment extends DialogFragment {
    /**
     * Package-visible so FilterClickListener can log under the dialog's tag.
     */
    static final String TAG = FilterDialogFragment.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.filter);
        FilterSettings filter = FilterSettings.getInstance(context);

        // Labels and checked states are read once here; both arrays must have the same length, one
        // entry per row.
        builder.setMultiChoiceItems(filter.getLabels(), filter.getCheckedStates(),
            new FilterClickListener(this, filter, context));
        builder.setPositiveButton(android.R.string.ok, new OkClickListener(this));
        return builder.create();
    }
}
