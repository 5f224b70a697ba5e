// Stand-in for the GeoComply client library's error codes (com.geocomply.client, not served here).
// Only the codes GeoComplyControllerImpl names. The numbers are this stand-in's own; the caller
// itself reports an invalid license as 606.
package com.geocomply.client

enum class Error(val code: Int) {
    UNEXPECTED(600),
    SERVER_COMMUNICATION(601),
    NETWORK_CONNECTION(602),
    CLIENT_SUSPENDED(603),
    DISABLED_SOLUTION(604),
    CLIENT_LICENSE_UNAUTHORIZED(605),
    INVALID_LICENSE_FORMAT(606),
    LICENSE_EXPIRED(607),
    INVALID_CUSTOM_FIELDS(608),
    GEOLOCATION_IN_PROGRESS(609),
    PERMISSIONS_NOT_GRANTED(610),
    GOOGLE_PLAY_SERVICE_NOT_FOUND(611),
    REQUEST_CANCELED(612);

    val message: String get() = name
}
