// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/** A Context wrapper whose JavaScript modules hand each call to the JS side. */
public class ReactContext extends ContextWrapper {
  /** The JS side: gets each call made on a JavaScript module, e.g. emit(name, data) or receiveEvent(tag, name, map). */
  public interface JSListener {
    void onCall(String method, Object[] args);
  }

  private JSListener jsListener;

  public ReactContext(Context base) {
    super(base);
  }

  public void setJSListener(JSListener jsListener) {
    this.jsListener = jsListener;
  }

  public <T> T getJSModule(Class<T> module) {
    return module.cast(Proxy.newProxyInstance(module.getClassLoader(), new Class<?>[] {module}, (proxy, method, args) -> {
      if (jsListener != null) jsListener.onCall(method.getName(), args);
      return null;
    }));
  }

  /** A value from JavaScript as a native parameter of the given type: numbers come as any Number, maps and arrays as Java ones. */
  public static Object fromJS(Object value, Class<?> type) {
    if (value instanceof Number && (type == int.class || type == Integer.class)) return ((Number) value).intValue();
    if (value instanceof Number && (type == double.class || type == Double.class)) return ((Number) value).doubleValue();
    if (value instanceof Map && type == ReadableMap.class) return new WritableNativeMap((Map<String, ?>) value);
    if (value instanceof List && type == ReadableArray.class) return new ReadableArray((List<?>) value);
    return value;
  }
}
