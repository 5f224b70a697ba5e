/*
 * Checks that `SettingsControllerImpl` persists its values in the shared-preferences file it is
 * given. Each test builds a new instance on the same file and checks it sees what an earlier
 * instance wrote. It also reads the raw stored JSON to check the key names. A stored configuration
 * that cannot be parsed must read back as absent, not as an error.
 */
package com.syvora.sdk.device

import android.content.Context
import com.syvora.sdk.SdkTestSupport.app
import com.syvora.sdk.model.BrandConfigurationDepot
import com.syvora.sdk.model.BrandConfigurationDepot.PerformanceMonitoringConfigurationDepot
import com.syvora.sdk.model.GeoLocationType
import com.syvora.sdk.model.ShoppingCartStatusDepot
import com.syvora.sdk.model.UserConfigurationDepot
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsControllerImplTest {

    /**
     * A getter, so every use fetches the preferences anew; both instances in a test still share
     * one file.
     */
    private val preferences get() = app.getSharedPreferences("ng_sdk_settings", Context.MODE_PRIVATE)

    @Test
    fun deviceIdIsKeptAcrossCallsAndInstances() {
        // The device id is created and persisted on first read, so a second instance on the same
        // file returns the same value.
        val deviceId = SettingsControllerImpl(preferences).deviceId
        assertTrue(deviceId.isNotBlank())
        assertEquals(deviceId, SettingsControllerImpl(preferences).deviceId)
    }

    @Test
    fun storedSettingsComeBackInANewInstanceUnderTheirJsonKeys() {
        val brand = BrandConfigurationDepot(
            10, PerformanceMonitoringConfigurationDepot(500, "https://rum.example", true, "k", true, "datadog"),
            GeoLocationType.GeoSDK
        )
        val user = UserConfigurationDepot(
            UserConfigurationDepot.RealTimeNotification(true, "e", "Ably"),
            UserConfigurationDepot.GeoLocationConfiguration(true, false, "p", true, false, true)
        )
        SettingsControllerImpl(preferences).apply {
            setBrandConfiguration(brand)
            userConfiguration = user
            shoppingCartStatus = ShoppingCartStatusDepot(false, 2)
            setGeoLicense("license-1")
        }
        // The brand configuration is stored as JSON under "brand_config_settings_key". The
        // monitoring fields use capitalised names such as "Endpoint" and "IsEnabled".
        val monitoring = JSONObject(preferences.getString("brand_config_settings_key", null)!!)
            .getJSONObject("performanceMonitoringConfiguration")
        assertEquals("https://rum.example", monitoring.getString("Endpoint"))
        assertTrue(monitoring.getBoolean("IsEnabled"))

        SettingsControllerImpl(preferences).apply {
            assertEquals(brand, getBrandConfiguration())
            assertEquals(user, userConfiguration)
            assertEquals(ShoppingCartStatusDepot(false, 2), shoppingCartStatus)
            assertEquals("license-1", getGeoLicense())
        }
    }

    @Test
    fun unreadableStoredConfigurationCountsAsAbsent() {
        // `commit` writes synchronously, so the broken value is in place before the controller
        // reads it.
        preferences.edit().putString("brand_config_settings_key", "{not json").commit()
        assertNull(SettingsControllerImpl(preferences).getBrandConfiguration())
    }
}
