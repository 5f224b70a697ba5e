/*
 * Defines the public entry point of the SDK. getInstance hands every caller the same NGCoreImpl
 * object, so all calls share one state. Most methods report failure by returning an NGError and
 * return null on success. getSession, getSDKVersion and getShoppingCartStatus return the requested
 * value instead.
 */
package com.syvora.sdk

import android.content.Context
import com.syvora.sdk.infrastructure.logger.LogLevel
import com.syvora.sdk.model.Configuration
import com.syvora.sdk.model.NGError
import com.syvora.sdk.model.NGSession
import com.syvora.sdk.model.events.NGEvent
import com.syvora.sdk.model.events.ShoppingCartEventData
import java.util.HashMap

@Suppress("KDocMissingDocumentation")
public interface NGCore {

  public companion object {

    /**
     * Returns the NGCoreImpl object itself, so no new instance is made on any call.
     */
    @Synchronized
    public fun getInstance(): NGCore = NGCoreImpl
  }

  /**
   * The default LogLevel.NONE also turns off the dependency container's own Android logging in
   * NGCoreImpl.
   */
  public fun initialize(
    context: Context,
    configuration: Configuration,
    logLevel: LogLevel = LogLevel.NONE
  ): NGError?

  public fun openWidget(widgetName: String, params: HashMap<String, String>? = null): NGError?

  public fun openDbgGame(params: HashMap<String, String>): NGError?

  public fun openInstantGame(params: HashMap<String, String>): NGError?

  public fun setEventListener(listener: (NGEvent) -> Unit): NGError?

  public fun setSession(session: NGSession): NGError?

  public fun getSession(): NGSession?

  public fun clearSession(): NGError?

  public fun checkLocation(): NGError?

  public fun getSDKVersion(): String?

  public fun onBackPressed()

  /**
   * The raw login response JSON is passed unchanged to the login use case.
   */
  public fun processLoginData(loginResponseJson: String): NGError?

  public fun getShoppingCartStatus(): ShoppingCartEventData?
}
