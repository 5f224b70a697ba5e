// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactHost {
  /** The context that holds the app's modules and view managers. */
  ReactContext getCurrentReactContext();
}
