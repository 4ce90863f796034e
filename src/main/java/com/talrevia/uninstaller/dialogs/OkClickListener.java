/*
 * Listener for the filter dialog's OK button; onClick has an empty body, so pressing OK only lets
 * AlertDialog dismiss the dialog.
 */
package com.talrevia.uninstaller.dialogs;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final FilterDialogFragment fragment;

    OkClickListener(FilterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
