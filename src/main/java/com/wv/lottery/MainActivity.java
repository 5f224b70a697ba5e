package com.wv.lottery;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

  /**
   * The name of the main component that the app's JavaScript registers.
   */
  @Override
  protected String getMainComponentName() {
    return "WVLottery";
  }
}
