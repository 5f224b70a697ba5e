// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  protected void onAfterUpdateTransaction(T view) {}

  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return null;
  }

  public T createView(int tag, ThemedReactContext reactContext, Map<String, Object> props) {
    T view = createViewInstance(reactContext);
    view.setId(tag);
    updateProperties(view, props);
    return view;
  }

  /** Calls the @ReactProp setter of each prop by name (a null value gives the prop's default), then onAfterUpdateTransaction. */
  public void updateProperties(T view, Map<String, Object> props) {
    for (Map.Entry<String, Object> prop : props.entrySet()) {
      for (Method setter : getClass().getMethods()) {
        ReactProp reactProp = setter.getAnnotation(ReactProp.class);
        if (reactProp == null || !reactProp.name().equals(prop.getKey())) continue;
        Class<?> type = setter.getParameterTypes()[1];
        Object value = prop.getValue() != null ? ReactContext.fromJS(prop.getValue(), type)
            : type == int.class ? (Object) reactProp.defaultInt() : type == boolean.class ? (Object) reactProp.defaultBoolean() : null;
        ReactApplicationContext.invoke(setter, this, view, value);
      }
    }
    onAfterUpdateTransaction(view);
  }
}
