/*
 * Pure unit tests of configuration rules and converters, with no Android runtime. The check use
 * case returns null for a valid configuration, or an error whose message names the bad field and
 * value. The brand and user converters take backend JSON parsed by Gson and fill in defaults for
 * missing parts. The user converter also turns action-name lists into booleans. The brand-name
 * mapper is tested in both its plain and extension call forms.
 */
package com.syvora.sdk.domain

import com.google.gson.Gson
import com.syvora.sdk.model.BrandConfigurationDepot
import com.syvora.sdk.model.BrandConfigurationDepot.PerformanceMonitoringConfigurationDepot
import com.syvora.sdk.model.Configuration
import com.syvora.sdk.model.GeoLocationType
import com.syvora.sdk.model.NGError.ConfigurationError.WrongConfigurationError
import com.syvora.sdk.model.RemoteBrandConfiguration
import com.syvora.sdk.model.RemoteUserConfiguration
import com.syvora.sdk.model.UserConfigurationDepot
import com.syvora.sdk.presentation.BrandNameMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConfigurationRulesTest {

    /**
     * A configuration that passes every check. Each failing case below changes exactly one field
     * of it.
     */
    private val valid = Configuration(
        "777", "https://api.example", "https://games.example/", "https://widgets.example/",
        "https://widgets.example/loader.gif", "#404453", "ENU", "USD"
    )

    @Test
    fun checkReturnsTheFirstFailure() {
        // `Check` is an invocable object: it returns null when nothing is wrong, and otherwise a
        // `WrongConfigurationError`.
        val check = ConfigurationUseCase.Check()
        assertNull(check(valid))
        assertEquals(WrongConfigurationError("Configuration is empty"), check(null))
        // The error message quotes the rejected value; a non-http scheme such as ftp is refused.
        assertEquals(WrongConfigurationError("Invalid server URL - ftp://api"), check(valid.copy(apiServerURL = "ftp://api")))
        // A brand id of whitespace only counts as empty.
        assertEquals(WrongConfigurationError("Brand ID is empty"), check(valid.copy(brandID = " ")))
        // A one-letter currency is rejected, while the valid configuration uses three letters.
        assertEquals(WrongConfigurationError("Invalid currency code - U"), check(valid.copy(currencyCode = "U")))
        // The short three-digit colour form is refused, while the valid six-digit form "#404453"
        // passes.
        assertEquals(WrongConfigurationError("Invalid background color - #fff"), check(valid.copy(spinnerBackgroundColor = "#fff")))
    }

    @Test
    fun brandConfigurationFromTheBackendBecomesItsDepot() {
        // Parses with Gson first, so absent JSON fields reach the converter as their unset values.
        val convert = { json: String ->
            BrandConfigurationConverter().toDomain(Gson().fromJson(json, RemoteBrandConfiguration::class.java))
        }
        val full = convert(
            """{"keepAliveIntervalInMinutes": 7, "realUserMonitoring": {"isEnabled": true, "configurations":
               {"key": "k", "endPoint": "https://rum.example", "defaultMonitoringIntervalInMilliseconds": 500,
                "providerName": "datadog", "options": {"instantGameLoad": true}}},
               "sdkConfigurations": {"geoLocationMode": "GeoSDK"}}"""
        )
        val monitoring = PerformanceMonitoringConfigurationDepot(500, "https://rum.example", true, "k", true, "datadog")
        assertEquals(BrandConfigurationDepot(7, monitoring, GeoLocationType.GeoSDK), full)
        val empty = PerformanceMonitoringConfigurationDepot(0, "", false, "", false, "")
        // An empty object gives zero for numbers, empty strings, false for flags and `NotDefined`
        // for the geolocation type.
        assertEquals(BrandConfigurationDepot(0, empty, GeoLocationType.NotDefined), convert("{}"))
    }

    @Test
    fun userConfigurationActionListsBecomeFlags() {
        val convert = { json: String ->
            UserConfigurationConverter().toDomain(Gson().fromJson(json, RemoteUserConfiguration::class.java))
        }
        val full = convert(
            """{"realTimeNotification": {"isEnabled": true, "configurations": {"providerTypeId": "Ably", "encryptionKey": "e"}},
               "geoLocation": {"isEnabled": true, "configurations": {"geoLocationVerificationResetActions": ["IPChange"],
               "geoLocationServicesProvider": "p", "geoLocationVerificationUITriggeringActions": ["MoneyGame", "Login"],
               "geoLocationVerificationExpirationEnabled": true}}}"""
        )
        // Each flag after the provider name comes from an action appearing in one of the lists, or
        // from the expiration setting. With all of them present, every flag is true.
        assertEquals(
            UserConfigurationDepot(
                UserConfigurationDepot.RealTimeNotification(true, "e", "Ably"),
                UserConfigurationDepot.GeoLocationConfiguration(true, true, "p", true, true, true)
            ), full
        )
        // The action names must match exactly.
        val other = convert("""{"geoLocation": {"configurations": {"geoLocationVerificationUITriggeringActions": ["moneygame", "Login"]}}}""")
        // Trace: isEnabled is absent, so the first flag is false. The reset list and expiration
        // are absent, and "moneygame" does not match, so those flags are false. Only "Login"
        // matches, setting the last flag.
        assertEquals(UserConfigurationDepot.GeoLocationConfiguration(false, false, "", false, false, true), other.geoLocationConfiguration)
    }

    @Test
    fun brandNameMapperGivesTheStateInBothCallForms() {
        // The plain call and the extension call inside `with` must give the same state name.
        assertEquals("West Virginia", BrandNameMapper.toStateName("777"))
        assertEquals("West Virginia", with(BrandNameMapper) { "777".toStateName() })
        // An unknown brand id gives null rather than an error.
        assertNull(BrandNameMapper.toStateName("999"))
    }
}
