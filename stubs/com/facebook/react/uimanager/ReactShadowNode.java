// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.uimanager;

/** A view's layout node; the stand-in lays out nothing. */
public interface ReactShadowNode<T extends ReactShadowNode> {}
