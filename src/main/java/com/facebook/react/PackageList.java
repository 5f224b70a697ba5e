package com.facebook.react;

import ca.pridevel.digitalsolutions.visioncamera.scanner.camera.PblCameraViewPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The autolinked packages, as React Native's autolinking generates this class into the app: those
 * that MainApplication does not add by hand.
 */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(new PblCameraViewPackage()));
  }
}
