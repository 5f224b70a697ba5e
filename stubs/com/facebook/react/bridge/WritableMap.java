// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
  void putString(String key, String value);

  void putBoolean(String key, boolean value);

  void putInt(String key, int value);
}
