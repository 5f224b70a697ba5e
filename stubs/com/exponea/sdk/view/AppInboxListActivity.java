// Stands in for the Exponea SDK's App Inbox list screen (the SDK is not served here).
package com.exponea.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/** The inbox list; no inbox messages are fetched here, so it is empty. */
public class AppInboxListActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("Inbox");
    setContentView(new ListView(this));
  }
}
