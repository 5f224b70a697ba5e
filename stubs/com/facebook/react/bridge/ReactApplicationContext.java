// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.bridge;

import android.content.Context;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Holds the packages' modules and view managers, and lets the JS side call the modules and create and update views. */
public class ReactApplicationContext extends ReactContext {
  private final Map<String, NativeModule> modules = new LinkedHashMap<>();
  private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
  private final Map<Integer, View> views = new HashMap<>();

  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }

  public void addPackages(List<ReactPackage> packages) {
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(this)) modules.put(module.getName(), module);
      for (ViewManager manager : reactPackage.createViewManagers(this)) viewManagers.put(manager.getName(), manager);
    }
  }

  /**
   * Calls a module's @ReactMethod as JavaScript does. A method whose last parameter is a Promise gets one, which is
   * returned; JavaScript leaves it out of args.
   */
  public Promise callMethod(String moduleName, String methodName, Object... args) {
    NativeModule module = modules.get(moduleName);
    if (module == null) throw new IllegalArgumentException("no native module " + moduleName);
    for (Method method : module.getClass().getMethods()) {
      Class<?>[] types = method.getParameterTypes();
      boolean withPromise = types.length == args.length + 1 && types[args.length] == Promise.class;
      if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)
          || (types.length != args.length && !withPromise)) continue;
      Object[] values = new Object[types.length];
      for (int i = 0; i < args.length; i++) values[i] = fromJS(args[i], types[i]);
      Promise promise = withPromise ? new Promise() : null;
      if (withPromise) values[args.length] = promise;
      invoke(method, module, values);
      return promise;
    }
    throw new IllegalArgumentException("no @ReactMethod " + moduleName + "." + methodName + " for " + args.length + " arguments");
  }

  /** Creates a view of the named view manager with the given tag as its id, then sets its props. */
  public View createView(int tag, String className, Map<String, Object> props) {
    View view = viewManagers.get(className).createView(tag, new ThemedReactContext(this, getBaseContext()), props);
    views.put(tag, view);
    return view;
  }

  public void updateView(int tag, String className, Map<String, Object> props) {
    viewManagers.get(className).updateProperties(views.get(tag), props);
  }

  /** Runs a method found by reflection; what the method throws is thrown on. */
  public static void invoke(Method method, Object target, Object... args) {
    try {
      method.invoke(target, args);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
      if (e.getCause() instanceof Error) throw (Error) e.getCause();
      throw new RuntimeException(e.getCause());
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }
}
