/*
 * Sends asynchronous JSON HTTP requests through a shared OkHttp client, with GET, POST and PATCH
 * built the same way. Each call first builds default headers from the stored configuration and the
 * SDK controller's user agent, appends any caller headers, then enqueues the request so the given
 * callback gets the response or failure.
 */
package com.syvora.sdk.data

import com.google.gson.Gson
import com.syvora.sdk.domain.ConfigurationRepository
import com.syvora.sdk.domain.SdkController
import com.syvora.sdk.model.BodyPayload
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class NgApiClient(
    private val httpClient: OkHttpClient,
    private val configuration: ConfigurationRepository,
    private val sdkController: SdkController,
) {

    /**
     * The path goes straight to url(), so it must be a complete URL; the payload is serialized
     * with a new Gson instance into UTF-8 JSON.
     */
    fun post(
        path: String,
        headers: Map<String, String>?,
        payload: BodyPayload,
        callback: Callback
    ) {
        val body = Gson().toJson(payload).toRequestBody(JSON)

        val request = Request
            .Builder()
            .headers(defaultHeaders())
            .apply { headers?.forEach { addHeader(it.key, it.value ?: "") } }
            .url(path)
            .post(body)
            .build()

        // enqueue returns at once; the callback runs later on an OkHttp worker thread.
        httpClient.newCall(request).enqueue(callback)
    }

    fun get(
        path: String,
        headers: Map<String, String>?,
        callback: Callback
    ) {
        val request = Request
            .Builder()
            .headers(defaultHeaders())
            .apply { headers?.forEach { addHeader(it.key, it.value ?: "") } }
            .url(path)
            .get()
            .build()

        httpClient.newCall(request).enqueue(callback)
    }

    fun patch(
        path: String,
        headers: Map<String, String>?,
        body: BodyPayload,
        callback: Callback
    ) {
        val request = Request
            .Builder()
            .headers(defaultHeaders())
            .apply { headers?.forEach { addHeader(it.key, it.value ?: "") } }
            .url(path)
            .patch(Gson().toJson(body).toRequestBody(JSON))
            .build()

        httpClient.newCall(request).enqueue(callback)
    }

    /**
     * The configuration is read on every request, so changes apply to the next call; with no
     * stored configuration, brand, language and currency are sent as empty values.
     */
    private fun defaultHeaders(): Headers {
        val config = configuration.load()
        return Headers.Builder()
            .add(KEY_BRAND_ID, config?.brandID ?: "")
            .add(KEY_LANGUAGE_CODE, config?.languageCode ?: "")
            .add(KEY_CURRENCY_CODE, config?.currencyCode ?: "")
            .add(KEY_PLATFORM_OS, "Android")
            .add(KEY_USER_AGENT, sdkController.userAgent)
            .build()
    }

    companion object {

        private const val KEY_LANGUAGE_CODE = "X-Language-Code"
        private const val KEY_BRAND_ID = "X-Brand-ID"
        private const val KEY_CURRENCY_CODE = "X-Currency-Code"

        private const val KEY_USER_AGENT = "User-Agent"
        private const val KEY_PLATFORM_OS = "X-Platform-OS"

        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
