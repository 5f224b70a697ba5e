// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();

  ReactHost getReactHost();
}
