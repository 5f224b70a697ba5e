// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.bridge;

/** Settled once by a module method; the JS side reads the value. A second settle throws, as the bridge's callbacks do. */
public class Promise {
  private boolean settled;
  private Object value;

  public void resolve(Object value) {
    if (settled) throw new IllegalStateException("A promise settles only once");
    this.value = value;
    settled = true;
  }

  public boolean isSettled() {
    return settled;
  }

  public Object getValue() {
    return value;
  }
}
