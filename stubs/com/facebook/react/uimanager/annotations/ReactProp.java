// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a view manager's setter of the prop with this name; the default is set when JavaScript sends null. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
  String name();

  int defaultInt() default 0;

  boolean defaultBoolean() default false;
}
