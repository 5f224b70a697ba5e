// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.uimanager;

import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T, ReactShadowNode<?>> {}
