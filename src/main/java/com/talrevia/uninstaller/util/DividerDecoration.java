/*
 * Reserves space under each row and fills it with the drawable. getItemOffsets and onDraw both use
 * the drawable's intrinsic height, so the drawn line fits exactly in the reserved gap.
 */
package com.talrevia.uninstaller.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a line, its own height, below every row.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
  private final Drawable divider;

  public DividerDecoration(Context context, int drawableRes) {
    divider = ContextCompat.getDrawable(context, drawableRes);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Only the bottom offset is set; a drawable with no intrinsic height (-1) would give a
    // negative gap.
    outRect.set(0, 0, 0, divider.getIntrinsicHeight());
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      // The line starts at the child's bottom edge, inside the gap that getItemOffsets added below
      // it.
      int top = child.getBottom();
      divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
      divider.draw(canvas);
    }
  }
}
