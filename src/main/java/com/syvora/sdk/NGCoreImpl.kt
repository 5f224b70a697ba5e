/*
 * Implements the SDK entry point as a singleton that serves each call through use cases resolved
 * from a private Koin container. initialize must succeed first. It runs on the main thread, checks
 * WebView and the configuration, builds the container, then stores the configuration and starts
 * the init use case. Every other method except onBackPressed first checks that the lateinit koin
 * property is assigned. Before that, it returns NotInitializedError or null. A use case that
 * cannot be resolved gives DependencyError, or null for value getters. Every public method is
 * @Synchronized on the object, so calls from different threads run one at a time.
 */
package com.syvora.sdk

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.webkit.CookieManager
import com.syvora.sdk.domain.AppEventUseCase
import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.GeoLocationUseCase
import com.syvora.sdk.domain.InitUseCase
import com.syvora.sdk.domain.LoginUseCase
import com.syvora.sdk.domain.SdkUseCase
import com.syvora.sdk.domain.SessionUseCase
import com.syvora.sdk.domain.ShoppingCartStatusUseCase
import com.syvora.sdk.domain.WidgetUseCase
import com.syvora.sdk.domain.invoke
import com.syvora.sdk.di.BuildModule
import com.syvora.sdk.di.NetworkModule
import com.syvora.sdk.di.SDKModule
import com.syvora.sdk.infrastructure.logger.AndroidLogger
import com.syvora.sdk.infrastructure.logger.LogLevel
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.Configuration
import com.syvora.sdk.model.NGError
import com.syvora.sdk.model.NGSession
import com.syvora.sdk.model.WidgetConfiguration
import com.syvora.sdk.model.WidgetName
import com.syvora.sdk.model.events.NGEvent
import com.syvora.sdk.model.events.ShoppingCartEventData
import java.util.HashMap
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

/**
 * Main access to NGSDK interface
 */
@Suppress("KDocMissingDocumentation")
public object NGCoreImpl : NGCore {

  /**
   * Assigning this property is the only initialized flag, and nothing shown here resets it. Once
   * assigned, a later initialize call returns AlreadyInitializedError, even if setConfiguration
   * failed.
   */
  internal lateinit var koin: KoinApplication

  @Synchronized
  override fun initialize(
    context: Context,
    configuration: Configuration,
    logLevel: LogLevel
  ): NGError? {
    // Runs before any check, so the error logs written by the branches below already go out at the
    // requested level.
    loggerSetup(logLevel)
    // The check runs first, but the order of the when branches decides which error is reported.
    // For example, a bad configuration passed from a background thread yields MainThreadError, not
    // the configuration error.
    val configurationError = ConfigurationUseCase.Check()(configuration)

    when {
      !isMainThread() -> {
        Logger.logE(this, NGError.InitializationError.MainThreadError.description)

        return NGError.InitializationError.MainThreadError
      }

      !isWebViewEnabled() -> {
        Logger.logE(this, NGError.InitializationError.WebViewNotFound.description)

        return NGError.InitializationError.WebViewNotFound
      }

      // Passes false because not being initialized is the expected case here and should not be
      // logged as an error.
      isInitialized(false) -> {
        Logger.logE(this, NGError.InitializationError.AlreadyInitializedError.description)

        return NGError.InitializationError.AlreadyInitializedError
      }

      // An invalid configuration is refused before the container is built, so the SDK stays
      // uninitialized and initialize can be called again.
      configurationError != null -> {
        Logger.logE(this, configurationError.description)

        return configurationError
      }

      else -> {
        koin = koinApplication {
          // LogLevel.NONE maps to Koin's Level.NONE, and every other level maps to Level.ERROR.
          androidLogger(if (logLevel == LogLevel.NONE) Level.NONE else Level.ERROR)
          androidContext(context)

          // koinApplication builds a standalone container kept in this object rather than a global
          // Koin instance, so lookups must go through koin.koin.
          modules(SDKModule.sdkModule, BuildModule.buildModule, NetworkModule.networkModule)
        }

        // koin is already assigned at this point, and the configuration has passed the check.
        return setConfiguration(configuration)
      }
    }
  }

  /**
   * Stores the configuration, then starts initialization. If Store reports an error, it is logged
   * and returned and Start never runs. A missing Store or Start returns DependencyError.
   */
  private fun setConfiguration(configuration: Configuration): NGError? {
    when {
      // Always false when called from initialize, because koin is assigned just before.
      !isInitialized() -> {
        return NGError.InitializationError.NotInitializedError
      }

      else -> {
        val useCase = koin.koin.getOrNull<ConfigurationUseCase.Store>()
        useCase?.let {
          val error = it(configuration)

          if (error != null) {
            Logger.logE(it, error.description)

            return error
          }
        } ?: run { return NGError.InitializationError.DependencyError }

        val initStartUseCase = koin.koin.getOrNull<InitUseCase.Start>()
        initStartUseCase?.let {
          it()
        } ?: run {
          return NGError.InitializationError.DependencyError
        }
      }
    }

    return null
  }

  @Synchronized
  override fun openWidget(widgetName: String, params: HashMap<String, String>?): NGError? {
    when {
      !isInitialized() -> {
        return NGError.InitializationError.NotInitializedError
      }

      else -> {
        val useCase = koin.koin.getOrNull<WidgetUseCase.Open>()
        useCase?.let {
          // Errors from the open use case are logged under the use case and returned to the
          // caller.
          val error = it(WidgetConfiguration(widgetName, params))

          if (error != null) {
            Logger.logE(it, error.description)

            return error
          }
        } ?: run {
          return NGError.InitializationError.DependencyError
        }
      }
    }

    return null
  }

  @Synchronized
  override fun openDbgGame(params: HashMap<String, String>): NGError? {
    when {
      !isInitialized() -> {
        return NGError.InitializationError.NotInitializedError
      }

      else -> {
        val useCase = koin.koin.getOrNull<WidgetUseCase.OpenDBG>()
        useCase?.let {
          // The widget name is fixed to WidgetName.GAME, and any result from the use case is not
          // returned.
          it(WidgetConfiguration(WidgetName.GAME.value, params))
        } ?: run {
          return NGError.InitializationError.DependencyError
        }
      }
    }

    return null
  }

  @Synchronized
  override fun openInstantGame(params: HashMap<String, String>): NGError? {
    when {
      !isInitialized() -> {
        return NGError.InitializationError.NotInitializedError
      }

      else -> {
        // Uses the game use case rather than a widget use case, and discards whatever it returns.
        val useCase = koin.koin.getOrNull<GameUseCase.Open>()
        useCase?.let {
          it(WidgetConfiguration("", params))
        } ?: run {
          return NGError.InitializationError.DependencyError
        }
      }
    }

    return null
  }

  @Synchronized
  override fun setEventListener(listener: (NGEvent) -> Unit): NGError? {
    when {
      !isInitialized() -> {
        return NGError.InitializationError.NotInitializedError
      }

      else -> {
        val useCase = koin.koin.getOrNull<AppEventUseCase.ObserveForApp>()
        useCase?.let {
          // The listener is handed to the use case, and the call reports only whether that use
          // case could be resolved.
          it(listener)
        } ?: run {
          return NGError.InitializationError.DependencyError
        }
      }
    }

    return null
  }

  @Synchronized
  override fun setSession(session: NGSession): NGError? {
    when {
      !isInitialized() -> {
        return NGError.InitializationError.NotInitializedError
      }

      else -> {
        val useCase = koin.koin.getOrNull<SessionUseCase.Store>()
        useCase?.let {
          it(session)
        } ?: run {
          return NGError.InitializationError.DependencyError
        }
      }
    }

    return null
  }

  @Synchronized
  override fun getSession(): NGSession? {
    return when {
      !isInitialized() -> {
        null
      }

      else -> {
        // Null means either not initialized or no Load use case, so the caller cannot tell these
        // apart from an absent session.
        koin.koin.getOrNull<SessionUseCase.Load>()?.invoke()
      }
    }
  }

  @Synchronized
  override fun clearSession(): NGError? {
    when {
      !isInitialized() -> {
        return NGError.InitializationError.NotInitializedError
      }

      else -> {
        val useCase = koin.koin.getOrNull<SessionUseCase.Clear>()
        useCase?.let {
          it()
        } ?: run {
          return NGError.InitializationError.DependencyError
        }
      }
    }

    return null
  }

  @Synchronized
  override fun checkLocation(): NGError? {
    when {
      !isInitialized() -> {
        return NGError.InitializationError.NotInitializedError
      }

      else -> {
        val useCase = koin.koin.getOrNull<GeoLocationUseCase.Request>()
        useCase?.let {
          // Passes an empty callback, so the caller learns only whether the request was
          // dispatched, not what the location check found.
          it { }
        } ?: run {
          return NGError.InitializationError.DependencyError
        }
      }
    }

    return null
  }

  @Synchronized
  override fun getSDKVersion(): String? {
    return when {
      !isInitialized() -> {
        null
      }

      else -> {
        // As with getSession, null covers both the not-initialized case and an unresolved use
        // case.
        koin.koin.getOrNull<SdkUseCase.GetSdkVersion>()?.invoke()
      }
    }
  }

  @Synchronized
  override fun onBackPressed() {
    // Only logs the event and touches no use case, so it works even before initialize.
    Logger.logD(this, "OnBackPressed form an application")
  }

  @Synchronized
  override fun processLoginData(loginResponseJson: String): NGError? {
    return when {
      !isInitialized() -> {
        NGError.InitializationError.NotInitializedError
      }

      else -> {
        // Returns the use case's own result. If the use case cannot be resolved, the result is
        // null, the same as success.
        koin.koin.getOrNull<LoginUseCase.ProceedExternal>()
          ?.invoke(loginResponseJson)
      }
    }
  }

  @Synchronized
  override fun getShoppingCartStatus(): ShoppingCartEventData? {
    return when {
      !isInitialized() -> {
        null
      }

      else -> {
        koin.koin.getOrNull<ShoppingCartStatusUseCase.Load>()?.invoke()
      }
    }
  }

  private fun loggerSetup(logLevel: LogLevel) {
    // Runs on every initialize call, including calls that are later refused.
    Logger.logLevel = logLevel
    Logger.addProcessor(AndroidLogger())
  }

  private fun isInitialized(writeLog: Boolean = true): Boolean {
    // Checks the lateinit backing field directly, avoiding the
    // UninitializedPropertyAccessException that reading koin would throw.
    val isInitialized = this::koin.isInitialized

    if (isInitialized.not() && writeLog) {
      Logger.logE(this, NGError.InitializationError.NotInitializedError.description)
    }

    return isInitialized
  }

  /**
   * A thread with no Looper gets null from myLooper, so it counts as not the main thread.
   */
  private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

  /**
   * Any exception thrown while getting the CookieManager instance is taken to mean WebView is
   * unavailable.
   */
  private fun isWebViewEnabled(): Boolean = runCatching { CookieManager.getInstance() }.isSuccess

  private fun isAccessAuthorized(context: Context): Boolean {
    return context.packageManager
      .getApplicationInfo(
        context.packageName,
        PackageManager.GET_META_DATA
      ).metaData.get("com.syvora.sdk.ApiKey").toString() ==
      context.packageName
  }
}
