/*
 * Sends geolocation provider data to the player's geoLocations endpoint and checks whether a
 * cached result exists there, publishing every outcome to the state repository rather than
 * returning it. Each public call first loads configuration and session. If either is missing it
 * stores an UnexpectedError with code 61 or 62 and sends nothing. Requests go through the API
 * client with okhttp callbacks, so results arrive later. The POST path ends in ServerResponse, the
 * GET path ends in Cached, and failures become a NetworkError.
 */
package com.syvora.sdk.data

import com.google.gson.Gson
import com.syvora.sdk.domain.ConfigurationRepository
import com.syvora.sdk.domain.GeoLocationRepository
import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.BodyPayload
import com.syvora.sdk.model.GeoLocation
import com.syvora.sdk.model.GeoLocationCacheResponse
import com.syvora.sdk.model.GeolocationResponse
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class GeoLocationRepositoryImpl(
    private val apiClient: NgApiClient,
    private val configurationRepository: ConfigurationRepository,
    private val sessionRepository: SessionRepository,
    private val stateRepository: GeoLocationStateRepository,
) : GeoLocationRepository {
    /**
     * Starts the POST and returns at once. The outcome reaches callers only through
     * stateRepository, once sendCallback runs.
     */
    override fun requestDataProcessing(data: String) {
        val configuration = configurationRepository.load()
        if (configuration == null) {
            stateRepository.store(GeoLocation.UnexpectedError(configError.first, configError.second))
            return
        }
        val session = sessionRepository.load()
        if (session == null) {
            stateRepository.store(GeoLocation.UnexpectedError(sessionError.first, sessionError.second))
            return
        }

        val apiServerURL = configuration.apiServerURL
        // For playerID "p1" this gives "/api/v1/players/p1/geoLocations". It is joined to
        // apiServerURL with no separator, so the base URL must not end with a slash.
        val endpoint = String.format(GEO_LOCATION_URL, session.playerID)
        // The session token travels as a header; the player ID travels only in the path.
        val headers = mapOf(KEY_SESSION_TOKEN to session.sessionToken)
        val body = BodyPayload.GeoLocationBody(providerData = data)
        apiClient.post("${apiServerURL}$endpoint", headers, body, sendCallback)
    }

    /**
     * Uses the same endpoint as requestDataProcessing, but as a GET. Success is stored as Cached
     * instead of ServerResponse.
     */
    override fun checkCache() {
        val configuration = configurationRepository.load()
        if (configuration == null) {
            stateRepository.store(GeoLocation.UnexpectedError(configError.first, configError.second))
            return
        }
        val session = sessionRepository.load()
        if (session == null) {
            stateRepository.store(GeoLocation.UnexpectedError(sessionError.first, sessionError.second))
            return
        }

        val apiServerURL = configuration.apiServerURL
        val endpoint = String.format(GEO_LOCATION_URL, session.playerID)
        val headers = mapOf(KEY_SESSION_TOKEN to session.sessionToken)
        apiClient.get("${apiServerURL}$endpoint", headers, getCallback)
    }

    /**
     * A single callback object is shared by every POST. It keeps no per-request state, so
     * overlapping requests simply store their results in whatever order they complete.
     */
    private val sendCallback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger.logE(this, "Geo location request failure - ${e.message}")
            // A transport failure with a null message stores an empty string. Code 602 marks it as
            // a connection-level failure rather than an HTTP status.
            stateRepository.store(GeoLocation.NetworkError(e.message.orEmpty(), networkErrorCode))
        }

        override fun onResponse(call: Call, response: Response) {
            val data = handleGeolocationResponse(response)
            // A null result means handleGeolocationResponse has already stored the matching error,
            // so nothing more is stored here.
            if (data != null) {
                stateRepository.store(GeoLocation.ServerResponse(data))
            }
            // The response is closed on every path, including after an error status or a parse
            // failure, so the connection is released.
            try {
                response.close()
            } catch (exception: IOException) {
                Logger.logE(this, exception, "Can't close response body after geo location request")
            }
        }
    }

    /**
     * Only 200 counts as success. Any other status, including other 2xx codes, is stored as a
     * NetworkError with the HTTP message and code. A missing or unreadable body, or JSON that Gson
     * cannot parse or maps to null, stores parsing error 50.
     */
    private fun handleGeolocationResponse(response: Response): GeolocationResponse? =
        if (response.code == 200) {
            Logger.logD(this, "Geo location response code - ${response.code}")
            // Catching Exception covers both an IOException while reading the body and a Gson
            // syntax error. Both end as parsing error 50.
            val data = try {
                response.body?.string()?.let {
                    Gson().fromJson(it, GeolocationResponse::class.java)
                }
            } catch (exception: Exception) {
                null
            }
            if (data == null) {
                stateRepository.store(
                    GeoLocation.NetworkError(parsingError.first, parsingError.second)
                )
            }
            data
        } else {
            stateRepository.store(
                GeoLocation.NetworkError(response.message, response.code)
            )
            null
        }

    /**
     * Mirrors sendCallback for the GET request, but a parsed body is stored as Cached instead of
     * ServerResponse.
     */
    private val getCallback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger.logE(this, "Geo location cash request failure - ${e.message}")
            stateRepository.store(GeoLocation.NetworkError(e.message.orEmpty(), networkErrorCode))
        }

        override fun onResponse(call: Call, response: Response) {
            val data = handleCachedResponse(response)
            if (data != null) {
                stateRepository.store(GeoLocation.Cached(data))
            }
            try {
                response.close()
            } catch (exception: IOException) {
                Logger.logE(this, exception, "Can't close response body after geo location cashed request")
            }
        }
    }

    /**
     * Follows the same status and parsing rules as handleGeolocationResponse, but parses
     * GeoLocationCacheResponse and does not log the status code.
     */
    private fun handleCachedResponse(response: Response): GeoLocationCacheResponse? =
        if (response.code == 200) {
            val data = try {
                response.body?.string()?.let {
                    Gson().fromJson(it, GeoLocationCacheResponse::class.java)
                }
            } catch (exception: Exception) {
                null
            }
            if (data == null) {
                stateRepository.store(
                    GeoLocation.NetworkError(parsingError.first, parsingError.second)
                )
            }
            data
        } else {
            stateRepository.store(
                GeoLocation.NetworkError(response.message, response.code)
            )
            null
        }

    /**
     * The codes 50, 61, 62 and 602 fall outside the 100–599 HTTP range. A non-200 error stores the
     * server's own status, so a stored code shows which case produced it.
     */
    private companion object {
        const val GEO_LOCATION_URL = "/api/v1/players/%s/geoLocations"
        const val KEY_SESSION_TOKEN = "X-Session-Token"
        const val networkErrorCode = 602

        val parsingError = "Response parsing error" to 50
        val configError = "Configuration is empty" to 61
        val sessionError = "Session is empty" to 62
    }
}
