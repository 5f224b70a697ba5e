package com.syvora.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syvora.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String SDK_VERSION = "2.2.19";
  public static final String ABLY_API_KEY = "null";
  public static final String APP_CENTER_KEY = "null";
}
