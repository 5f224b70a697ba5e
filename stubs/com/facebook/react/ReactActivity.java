// Stands in for React Native (react-android), whose bridge and host need native libraries that do not load here.
package com.facebook.react;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/** The screen of the app's main component; opening it starts the app's host. No JavaScript renders into it here. */
public abstract class ReactActivity extends AppCompatActivity {
  protected abstract String getMainComponentName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ReactApplication) getApplication()).getReactNativeHost().getReactContext();
    setContentView(new FrameLayout(this));
  }
}
