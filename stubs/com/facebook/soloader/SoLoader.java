// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.soloader;

import android.content.Context;

/** Loads React Native's native libraries; the stand-in has none, so there is nothing to load. */
public final class SoLoader {
  private SoLoader() {}

  public static void init(Context context, boolean exopackage) {}
}
