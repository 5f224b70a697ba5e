// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A plain map. */
public class WritableNativeMap implements WritableMap {
  private final Map<String, Object> map = new LinkedHashMap<>();

  public WritableNativeMap() {}

  public WritableNativeMap(Map<String, ?> values) {
    map.putAll(values);
  }

  @Override
  public void putString(String key, String value) {
    map.put(key, value);
  }

  @Override
  public void putBoolean(String key, boolean value) {
    map.put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    map.put(key, value);
  }

  @Override
  public Iterator<Map.Entry<String, Object>> getEntryIterator() {
    return map.entrySet().iterator();
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    return new HashMap<>(map);
  }

  @Override
  public String toString() {
    return map.toString();
  }
}
