/*
 * Sets up the React Native runtime for this app. One host, built when the application object is
 * constructed, lists the autolinked packages plus two added by hand and loads the JS entry module
 * "index". It runs with developer support and the new architecture off and Hermes on. The
 * ReactHost is derived from that same host. At startup the native loader is initialised before the
 * font scale is pinned.
 */
package com.wv.lottery;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import ca.pridevel.digitalsolutions.android.libs.neo.SyvoRaSDKPackage;
import ca.pridevel.digitalsolutions.android.react.PblExponeaPackage;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.syvora.sdk.model.Configuration;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost =
      new DefaultReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          // Packages that cannot be autolinked are added manually here.
          packages.add(new PblExponeaPackage());
          // The SDK package gets the application itself and a new Configuration, built each time
          // getPackages runs.
          packages.add(new SyvoRaSDKPackage(MainApplication.this, getNeoConfiguration()));
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }

        @Override
        public boolean getUseDeveloperSupport() {
          return false;
        }

        @Override
        protected boolean isNewArchEnabled() {
          return false;
        }
        @Override
        protected Boolean isHermesEnabled() {
          return true;
        }
      };

  private Configuration getNeoConfiguration() {
    // A run or a test points the servers at its own stand-in with -Dneo.server=http://127.0.0.1:<port>.
    String server = System.getProperty("neo.server");
    // With neo.server set to some value X, games becomes "X/" and the loader image path becomes
    // "X/MWC/native-app/loader.gif"; when it is unset, the fixed default base is used instead.
    String games = server == null ? "https://gamesrv1.npi.games.example/" : server + "/";
    // The same games base fills two arguments, while the SDK host argument takes the property
    // value as is, without the trailing slash.
    return new Configuration("777",
        server == null ? "https://nativeappsdk.npi.games.example" : server,
        games,
        games, games + "MWC/native-app/loader.gif",
        "#404453",
        "ENU", "USD", false, true, false);
  }

  @Override
  public ReactHost getReactHost() {
    return DefaultReactHost.getDefaultReactHost(getApplicationContext(), getReactNativeHost());
  }

  /**
   * Pins the app's font scale to 1.0F regardless of the system font size setting.
   */
  private void adjustFontScale(android.content.res.Configuration configuration) {
    configuration.fontScale = 1.0f;
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    windowManager.getDefaultDisplay().getMetrics(metrics);
    // Scaled density is recomputed as density times 1.0, so with a density of 2.75 text scales by
    // 2.75 whatever the system font size is.
    metrics.scaledDensity = configuration.fontScale * metrics.density;
    getBaseContext().getResources().updateConfiguration(configuration, metrics);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader must be ready before React Native loads its native libraries; false turns off
    // native exopackage loading.
    SoLoader.init(this, false);
    adjustFontScale(getResources().getConfiguration());

  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
