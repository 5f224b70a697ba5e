/*
 * Opens widgets and builds the URL the widget view loads. Open lowercases the name and rejects
 * blank names and the game widget with an NGError. Otherwise it either emits LoginRequired when
 * the widget needs a session and none exists, or stores the configuration, shows the widget and
 * starts load checking. OpenDBG does the same store, show and check steps without any checks.
 * GetUrl reads the stored configuration back, so it yields a URL only after a configuration has
 * been stored.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.BuildConfig
import android.net.Uri
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.NGError
import com.syvora.sdk.model.WidgetConfiguration
import com.syvora.sdk.model.WidgetName
import com.syvora.sdk.model.events.NGEvent
import java.util.Locale

public sealed class WidgetUseCase {

    public class Open(
        private val widgetController: WidgetController,
        private val checkWidgetLoading: WidgetLoadingUseCase.Start,
        private val configurationRepository: WidgetConfigurationRepository,
        private val hasSession: SessionUseCase.HasSession,
        private val widgetEvent: WidgetEventUseCase.NewEvent,
    ) : UseCase<WidgetConfiguration, NGError?> {

        override fun invoke(input: WidgetConfiguration): NGError? {
            // Lowercased without locale rules, so the checks, the log and the stored
            // configuration all use the lowercase name on every device.
            val lowercaseName = input.widgetName.lowercase(Locale.ROOT)
            val widgetConfiguration = input.copy(widgetName = lowercaseName)

            when {
                // Both rejections return before logging, so nothing is stored or shown for a blank
                // or game name.
                widgetConfiguration.widgetName.isBlank() -> return NGError.WidgetError.EmptyNameError
                widgetConfiguration.widgetName == WidgetName.GAME.value -> return NGError.WidgetError.GameNotAllowed
            }

            Logger.logD(
                this,
                "Try to open widget with name - ${widgetConfiguration.widgetName}, params - ${widgetConfiguration.params}"
            )
            when {
                // For a name not in WIDGETS_WITHOUT_LOGIN and no session, only the LoginRequired
                // event fires and the method still returns null, not an error.
                widgetRequiresLogin(widgetConfiguration.widgetName) && !hasSession() -> {
                    widgetEvent(NGEvent.LoginRequired)
                }

                else -> {
                    // Storing comes before showing, so a later GetUrl call sees this
                    // configuration.
                    configurationRepository.store(widgetConfiguration)
                    widgetController.showWidget()
                    checkWidgetLoading()
                }
            }
            return null
        }

        private companion object {
            /**
             * Mapped to their value strings so they compare directly with the lowercased widget
             * name; any other name requires a session.
             */
            val WIDGETS_WITHOUT_LOGIN = listOf(
                WidgetName.LOGIN,
                WidgetName.CONTACT,
                WidgetName.REG,
                WidgetName.REGISTRATION,
                WidgetName.FORGOT_PASSWORD,
                WidgetName.SHOPPING_CART,
                WidgetName.RTC_WIDGET,
                WidgetName.CHAT
            ).map { it.value }

            fun widgetRequiresLogin(widgetName: String): Boolean {
                return widgetName !in WIDGETS_WITHOUT_LOGIN
            }
        }
    }


    /**
     * Unlike Open, there is no lowercasing, no blank or game check and no session check, and the
     * input is stored exactly as given.
     */
    public class OpenDBG(
        private val widgetController: WidgetController,
        private val checkWidgetLoading: WidgetLoadingUseCase.Start,
        private val configurationRepository: WidgetConfigurationRepository,
    ) : UseCase<WidgetConfiguration, Unit> {

        override fun invoke(input: WidgetConfiguration) {
            configurationRepository.store(input)
            widgetController.showWidget()
            checkWidgetLoading()
        }
    }

    public class GetUrl(
        private val widgetConfiguration: WidgetConfigurationRepository,
        private val sdkConfiguration: ConfigurationUseCase.Load,
        private val appVersion: AppUseCase.GetAppVersion,
        private val loadSession: SessionUseCase.Load,
    ) : UseCase<Unit, String?> {

        override fun invoke(input: Unit): String? {
            // Returns null when either configuration is missing, so no partial URL is ever built.
            val config = widgetConfiguration.load() ?: return null

            val sdkConfig = sdkConfiguration() ?: return null

            // Example: name "login" and params {a=1} give
            // "<server>/MWC/native-app/native-app-host.html?NeoDL=login&a=1&...". Values are
            // URL-encoded.
            val baseUrl = "${sdkConfig.widgetsServerURL}$URL_PAGE?"

            val urlBuilder = StringBuilder(baseUrl)
            // The widget name is appended as stored, without URL encoding.
            urlBuilder
                .append("NeoDL=${config.widgetName}")

            // Keys are appended raw in the map's iteration order, and a null params map adds
            // nothing.
            config.params?.forEach { (key, value) ->
                urlBuilder.append("&$key=${Uri.encode(value)}")
            }

            // Player id and session token are added only when a session loads.
            loadSession()?.also {
                urlBuilder.append("&playerId=${Uri.encode(it.playerID)}&$TOKEN=${Uri.encode(it.sessionToken)}")
            }

            urlBuilder.append("&CustomerAppVersion=${appVersion()}")
            urlBuilder.append("&NGSDKVersion=${BuildConfig.SDK_VERSION}")

            return urlBuilder.toString()
        }

        private companion object {
            const val URL_PAGE = "/MWC/native-app/native-app-host.html"
            const val TOKEN = "SessionToken"
        }
    }
}
