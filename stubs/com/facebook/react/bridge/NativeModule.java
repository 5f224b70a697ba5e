// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.bridge;

public interface NativeModule {
  /** The name JavaScript looks the module up by. */
  String getName();
}
