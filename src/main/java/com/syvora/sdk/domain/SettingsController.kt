/*
 * Holds SDK settings: a non-null device id plus nullable geo license, shopping-cart status, and
 * brand and user configuration.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.BrandConfigurationDepot
import com.syvora.sdk.model.ShoppingCartStatusDepot
import com.syvora.sdk.model.UserConfigurationDepot

/**
 * The var settings are nullable; ShoppingCartStatusUseCase.Load handles a
 * null status.
 */
interface SettingsController {

    val deviceId: String

    /**
     * The setter takes non-null, so the license cannot be reset to null here.
     */
    fun getGeoLicense(): String?

    fun setGeoLicense(license: String)

    var shoppingCartStatus: ShoppingCartStatusDepot?

    fun getBrandConfiguration(): BrandConfigurationDepot?

    fun setBrandConfiguration(configuration: BrandConfigurationDepot)

    var userConfiguration: UserConfigurationDepot?

}
