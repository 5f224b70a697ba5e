/*
 * Builds and injects a script that defines window.getFrameworkPreferences for widget pages. Get
 * reads the loaded configuration, the SDK version and the application id, and places them into the
 * script text. Inject calls Get only for URLs containing the native host path, then hands the
 * script to InjectJsUseCase tagged ViewType.WIDGET. The script also defines onInstantGameLaunch,
 * which sends instant-game actions to NativeAppInterface.sendEvent as JSON.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.JsInjection
import com.syvora.sdk.model.ViewType

sealed class FrameworkPreferencesUseCase {
    // Builds the script that exposes window.getFrameworkPreferences to the web widgets
    class Get(
        private val sdkConfiguration: ConfigurationUseCase.Load,
        private val sdkVersion: SdkUseCase.GetSdkVersion,
        private val getApplicationID: AppUseCase.GetAppId
    ) : UseCase<Unit, String> {
        /**
         * Values are inserted as-is into double-quoted script strings. If the configuration is
         * null, each of those fields becomes the text null, for example "BrandID": "null".
         */
        override operator fun invoke(input: Unit): String {
            val configuration = sdkConfiguration()
            val brandId = configuration?.brandID
            val language = configuration?.languageCode
            val currency = configuration?.currencyCode
            val backgroundColor = configuration?.spinnerBackgroundColor
            val spinnerUrl = configuration?.spinnerUrl
            val ngSdkVersion = sdkVersion()
            val applicationID = getApplicationID()
            return """
                window.getFrameworkPreferences = function () {
                    var frameworkPreferencesData = {
                        "IsGameStandaloneMode": false,
                        "BrandID": "$brandId",
                        "Language": "$language",
                        "Currency": "$currency",
                        "Platform": "A",
                        "URLParams": location.search.substr(1),
                        "BackgroundColor": "${backgroundColor}",
                        "BackgroundProcessingSpinnerUrl": "${spinnerUrl}",
                        "IsExternalReloadOnConnectionError": true,
                        "NativePlatform": "android",
                        "NGSDK": "$ngSdkVersion"
                    };

                    frameworkPreferencesData.ExternalModules = {
                        instantGame: onInstantGameLaunch,
                        payments: {
                            trustlyMetaData: () => {
                                return {
                                    urlScheme: "ng.popup-bridge.${applicationID}://trustly",
                                    integrationContext: "InAppBrowser"
                                }
                            }
                        }
                    };
                    
                    return frameworkPreferencesData;
                };

                function onInstantGameLaunch(action, config) {
                    const mapActionToEvent = {
                        'openGame': 'mwc.onInstantGameOpenFromWidgets',
                        'locationVerificationFailed': 'mwc.onLocationVerificationFail'
                    };

                    NativeAppInterface.sendEvent(JSON.stringify({
                        eventName: mapActionToEvent[action],
                        eventData: config
                    }));
                }        
                """.trimIndent()
        }
    }

    // Injects the preferences script only into the native app host page
    class Inject(
        private val getPreferences: Get, private val injectJs: InjectJsUseCase.Inject
    ) : UseCase<String?, Unit> {
        private companion object {
            /**
             * This is matched as a substring anywhere in the URL, not as an exact path.
             */
            private const val URL_PATH = "/MWC/native-app/native-app-host.html"
        }

        override operator fun invoke(input: String?) {
            // A null URL or a non-matching URL injects nothing. Because Get runs only on a match,
            // the configuration is read at injection time.
            if (input?.contains(URL_PATH) == true) {
                injectJs(
                    JsInjection(
                        ViewType.WIDGET, getPreferences()
                    )
                )
            }
        }
    }
}
