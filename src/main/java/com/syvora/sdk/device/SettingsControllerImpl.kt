/*
 * Persists a device id, a license string and three JSON-serialized models in one SharedPreferences
 * instance. Brand and user configurations pass through in-memory caches guarded by this instance's
 * lock. Setters fill the cache and write storage. Getters parse storage only while the cache is
 * empty. The cart status skips the cache and is parsed on every access. Any JSON parse failure is
 * logged and returned as null rather than thrown.
 */
package com.syvora.sdk.device

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.BrandConfigurationDepot
import com.syvora.sdk.model.ShoppingCartStatusDepot
import com.syvora.sdk.model.UserConfigurationDepot

import java.util.UUID

class SettingsControllerImpl(
    private val sharedPreferences: SharedPreferences,
) : SettingsController {
    companion object {
        private const val DEVICE_ID_KEY = "device_id_settings_key"
        private const val LICENSE_KEY = "license_settings_key"
        private const val BRAND_CONFIG_KEY = "brand_config_settings_key"
        private const val USER_CONFIG_KEY = "user_config_settings_key"
        private const val CART_KEY = "config_settings_key"
    }

    /**
     * Filled by the setter or by the first successful read. It stays null after a failed parse, so
     * the next get reads storage again.
     */
    private var brandConfigurationCache: BrandConfigurationDepot? = null
    private var userConfigurationCache: UserConfigurationDepot? = null

    /**
     * Created on first read and stored with apply, which updates the in-memory preferences at
     * once, so later reads in this process return the same id.
     */
    override val deviceId: String get() {
        return sharedPreferences.getString(DEVICE_ID_KEY, null) ?: run {
            UUID.randomUUID().toString().also { result ->
                sharedPreferences.edit()
                    .putString(DEVICE_ID_KEY, result)
                    .apply()
            }
        }
    }

    override fun getGeoLicense(): String? {
        return sharedPreferences.getString(LICENSE_KEY, null)
    }

    override fun setGeoLicense(license: String) {
        // commit writes synchronously on the calling thread, unlike the apply used for the device
        // id and the cart.
        sharedPreferences.edit().putString(LICENSE_KEY, license)
            .commit()
    }

    /**
     * Shares the instance lock with getBrandConfiguration, so a read never runs between the cache
     * update and the stored write.
     */
    @Synchronized
    override fun setBrandConfiguration(configuration: BrandConfigurationDepot) {
        brandConfigurationCache = configuration.copy()
        sharedPreferences.edit().putString(BRAND_CONFIG_KEY, Gson().toJson(configuration))
            .commit()
    }

    @Synchronized
    override fun getBrandConfiguration(): BrandConfigurationDepot? {
        if (brandConfigurationCache == null) {
            try {
                brandConfigurationCache = Gson().fromJson(
                    sharedPreferences.getString(BRAND_CONFIG_KEY, ""),
                    BrandConfigurationDepot::class.java
                )
            } catch (e: JsonSyntaxException) {
                Logger.logE(this, e, "Brand configuration can not be read from settings")
                brandConfigurationCache = null
            }
        }

        return brandConfigurationCache
    }

    override var userConfiguration: UserConfigurationDepot?
    @Synchronized set(configuration) {
        // A null configuration is stored as Gson's JSON null, which the getter later parses back
        // to null.
        userConfigurationCache = configuration?.copy()
        sharedPreferences.edit().putString(USER_CONFIG_KEY, Gson().toJson(configuration))
            .commit()
    }

    @Synchronized get() {
        if (userConfigurationCache == null) {
            try {
                userConfigurationCache = Gson().fromJson(
                    sharedPreferences.getString(USER_CONFIG_KEY, ""),
                    UserConfigurationDepot::class.java
                )
            } catch (e: JsonSyntaxException) {
                Logger.logE(this, e, "User configuration can not be read from settings")
                userConfigurationCache = null
            }
        }

        return userConfigurationCache
    }

    /**
     * Not cached and not synchronized: each read parses the stored JSON again, and writes go
     * through apply.
     */
    override var shoppingCartStatus: ShoppingCartStatusDepot?
    set(status) {
        sharedPreferences.edit().putString(CART_KEY, Gson().toJson(status)).apply()
    }

    get() {
        return try {
            Gson().fromJson(
                sharedPreferences.getString(CART_KEY, ""),
                ShoppingCartStatusDepot::class.java
            )
        } catch (e: JsonSyntaxException) {
            Logger.logE(this, e, "Shopping cart status can not be read from settings")
            null
        }
    }
}
