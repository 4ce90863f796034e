// Stand-in for the Google Mobile Ads SDK's AdView, which is not served here: it fetches no ad and
// shows a plain "Ad" placeholder once an ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdRequest request) {
    setText("Ad");
  }
}
