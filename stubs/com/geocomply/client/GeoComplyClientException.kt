// Stand-in for the GeoComply client library's exception (com.geocomply.client, not served here).
package com.geocomply.client

class GeoComplyClientException(
    val code: Error,
    message: String = code.message,
) : Exception(message)
