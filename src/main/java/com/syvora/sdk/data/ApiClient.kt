/*
 * Sends JSON POST requests asynchronously through the injected OkHttp client. Each request first
 * gets a header set holding the user agent from the SDK controller, then the caller's headers are
 * appended. The response is handed to the caller's callback rather than returned.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.SdkController
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ApiClient(
    private val httpClient: OkHttpClient,
    private val sdkController: SdkController,
) {

    fun post(
        path: String,
        headers: Map<String, String>?,
        jsonBody: String,
        callback: Callback,
    ) {
        val requestBuilder = Request.Builder()
        requestBuilder.headers(defaultHeaders())
        // Caller headers are added, not set, so a repeated name such as User-Agent gives two
        // header lines; a null map skips this step.
        headers?.run {
            this.keys.forEach { key ->
                requestBuilder.addHeader(key, this[key] ?: "")
            }
        }
        requestBuilder.url(path)
        requestBuilder.post(jsonBody.toRequestBody(JSON))
        val request = requestBuilder.build()
        // enqueue returns at once, and OkHttp runs the callback later on its own worker thread.
        httpClient.newCall(request).enqueue(callback)
    }

    private fun defaultHeaders(): Headers {
        return Headers.Builder()
            .add(KEY_USER_AGENT, sdkController.userAgent)
            .build()
    }

    companion object {
        private const val KEY_USER_AGENT = "User-Agent"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
