/*
 * Paints three rectangles in order, each over the last: the full width in grey, then the used
 * share from the left, then the freed share as the tail end of the used part. setPercentages
 * stores whole percentages and invalidates the view, so the next draw uses them.
 */
package com.talrevia.uninstaller.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar of the storage: the used share from the left and, at its end, the share that
 * uninstalling the selected apps would free.
 */
public class GraphView extends View {
  private final Paint freePaint = new Paint();
  private final Paint usedPaint = new Paint();
  private final Paint freedPaint = new Paint();
  private int usedPercentage;
  private int freedPercentage;

  public GraphView(Context context, AttributeSet attrs) {
    super(context, attrs);
    freePaint.setColor(Color.LTGRAY);
    usedPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
    freedPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
  }

  public void setPercentages(int used, int freed) {
    usedPercentage = used;
    freedPercentage = freed;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();
    float usedEnd = width * usedPercentage / 100f;
    // The freed part is taken from the end of the used part. For example, with width 1000, used 50
    // and freed 26, usedEnd is 500 and freedStart is 240.
    float freedStart = usedEnd - width * freedPercentage / 100f;
    canvas.drawRect(0, 0, width, height, freePaint);
    canvas.drawRect(0, 0, freedStart, height, usedPaint);
    // Drawn last, so it covers the right end of the used bar.
    canvas.drawRect(freedStart, 0, usedEnd, height, freedPaint);
  }
}
