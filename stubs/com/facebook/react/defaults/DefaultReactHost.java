// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.defaults;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;

public final class DefaultReactHost {
  private DefaultReactHost() {}

  public static ReactHost getDefaultReactHost(Context context, ReactNativeHost reactNativeHost) {
    return reactNativeHost::getReactContext;
  }
}
