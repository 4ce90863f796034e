package com.talrevia.uninstaller.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.s;
import android.support.v7.a.t;

import com.talrevia.uninstaller.R;
import com.talrevia.uninstaller.models.FilterSettings;

public class FilterDialogFragment extends s {
    /**
     * FilterClickListener uses this same tag for its debug messages.
     */
    static final String TAG = FilterDialogFragment.class.getSimpleName();

    @Override
    public Dialog c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        Context context = g();
        t builder = new t(context);
        builder.a(R.string.filter);
        FilterSettings filter = FilterSettings.getInstance(context);

        // Labels and checked states come from the same FilterSettings, so the positions in these
        // arrays match the index the click listener saves.
        builder.a(filter.getLabels(), filter.getCheckedStates(),
            new FilterClickListener(this, filter, context));
        builder.a(android.R.string.ok, new OkClickListener(this));
        return builder.c();
    }
}
