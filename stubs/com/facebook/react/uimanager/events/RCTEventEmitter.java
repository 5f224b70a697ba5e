// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

/** Hands a view's event to the JS side, with the view's tag. */
public interface RCTEventEmitter {
  void receiveEvent(int targetTag, String eventName, WritableMap event);
}
