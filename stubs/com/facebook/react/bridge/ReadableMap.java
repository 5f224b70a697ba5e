// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public interface ReadableMap {
  Iterator<Map.Entry<String, Object>> getEntryIterator();

  HashMap<String, Object> toHashMap();
}
