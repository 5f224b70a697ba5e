// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/** The app's host: its package list, and the context that holds their modules and view managers. */
public abstract class ReactNativeHost {
  private final Application application;
  private ReactApplicationContext reactContext;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  protected abstract List<ReactPackage> getPackages();

  protected abstract String getJSMainModuleName();

  public abstract boolean getUseDeveloperSupport();

  /** Created at the first call, with the modules and view managers of every package in getPackages(). */
  public ReactApplicationContext getReactContext() {
    if (reactContext == null) {
      reactContext = new ReactApplicationContext(application);
      reactContext.addPackages(getPackages());
    }
    return reactContext;
  }
}
