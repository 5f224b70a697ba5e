// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** A plain list; equal to another with the same items. */
public class ReadableArray {
  private final List<Object> items;

  public ReadableArray(List<?> items) {
    this.items = new ArrayList<>(items);
  }

  public ArrayList<Object> toArrayList() {
    return new ArrayList<>(items);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ReadableArray && items.equals(((ReadableArray) other).items);
  }

  @Override
  public int hashCode() {
    return items.hashCode();
  }
}
