// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {}

  /** JavaScript's DeviceEventEmitter: emit hands the event to the JS side. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
