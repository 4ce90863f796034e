/*
 * Holder for the blank row that follows the last app.
 */
package com.talrevia.uninstaller.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SpacerViewHolder extends RecyclerView.ViewHolder {
  public SpacerViewHolder(View itemView) {
    super(itemView);
  }
}
