/*
 * Turns a startClaim JSON event sent by the app into a stored widget configuration for the claim
 * dialog, and exposes a flow that signals when such a configuration is observed. Open writes
 * through WidgetConfigurationRepository, while ObserveOpening reads that repository's observe
 * stream. Both match on DIALOG_NAME, so ObserveOpening emits only after a configuration with that
 * name has been stored.
 */
package com.syvora.sdk.domain

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.WidgetConfiguration
import com.syvora.sdk.model.events.ClaimEventData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import org.json.JSONObject

sealed class DialogUseCase {

    private companion object {
        /**
         * Shared by both use cases: the name Open stores under is the one ObserveOpening filters
         * on.
         */
        const val DIALOG_NAME = "claimmpopup"
        const val TYPE_KEY = "type"
        const val INFO_KEY = "customInfo"
        const val START_CLAIM = "startClaim"
    }

    /**
     * Initializes dialog opening when Claim Dialog is triggered by the app.
     */
    class Open(
        private val configurationRepository: WidgetConfigurationRepository,
        private val sdkConfiguration: ConfigurationRepository
    ) : UseCase<String, Unit> {

        override fun invoke(input: String) {
            // If the SDK configuration or its brand ID is null, nothing is parsed or stored.
            sdkConfiguration.load()?.brandID?.let { brandId ->
                JSONObject(input).let { json ->
                    if (json.optString(TYPE_KEY) == START_CLAIM) {
                        // A missing or blank customInfo value stores nothing.
                        json.optString(INFO_KEY)
                            .takeIf { it.isNotBlank() }
                            ?.let {
                                // Only JSON syntax errors are caught; when one occurs, it is
                                // logged and nothing is stored.
                                try {
                                    val data = Gson().fromJson(it, ClaimEventData::class.java)
                                    configurationRepository.store(dialogParams(data, brandId))
                                } catch (e: JsonSyntaxException) {
                                    Logger.logE(this, e, "Error while parsing StartClaim event")
                                }
                            }
                    }
                }
            }
        }

        /**
         * The claim fields become dialog params, with the brand ID passed as "csi" and "isIGL"
         * fixed to "true".
         */
        private fun dialogParams(claimData: ClaimEventData, brandId: String) =
            WidgetConfiguration(
                widgetName = DIALOG_NAME,
                params = hashMapOf(
                    "ClaimID" to claimData.claimID,
                    "GameName" to claimData.gameName,
                    "WinAmount" to claimData.winAmount,
                    "csi" to brandId,
                    "isIGL" to "true"
                )
            )
    }

    class ObserveOpening(
        private val configurationRepository: WidgetConfigurationRepository
    ) : UseCase<Unit, Flow<Unit>> {

        /**
         * Null configurations fail the filter, and each matching one becomes a single Unit
         * emission.
         */
        override fun invoke(input: Unit) =
            configurationRepository.observe()
                .filter { it?.widgetName == DIALOG_NAME }
                .map { Logger.logD(this, "Call for dialog loading") }
    }
}
