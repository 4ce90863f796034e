/*
 * On API 24 and later, parses HTML with FROM_HTML_MODE_COMPACT, which separates block elements
 * with single line breaks; the StatFs reads come from JellyBeanMr2Platform.
 */
package com.talrevia.uninstaller.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

@TargetApi(Build.VERSION_CODES.N)
public class NougatPlatform extends JellyBeanMr2Platform {

  @Override
  public Spanned getSpanned(String text) {
    return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
  }
}
