// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.defaults;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

/** No JavaScript engine runs here, so the two settings below change nothing. */
public abstract class DefaultReactNativeHost extends ReactNativeHost {
  protected DefaultReactNativeHost(Application application) {
    super(application);
  }

  protected boolean isNewArchEnabled() {
    return false;
  }

  protected Boolean isHermesEnabled() {
    return true;
  }
}
