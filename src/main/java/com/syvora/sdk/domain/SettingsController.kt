package com.syvora.sdk.domain

import com.syvora.sdk.model.BrandConfigurationDepot
import com.syvora.sdk.model.ShoppingCartStatusDepot
import com.syvora.sdk.model.UserConfigurationDepot

/**
 * The three var settings beyond geoLicense are nullable; ShoppingCartStatusUseCase.Load handles a
 * null status.
 */
interface SettingsController {

    val deviceId: String

    var geoLicense: String

    var shoppingCartStatus: ShoppingCartStatusDepot?

    var brandConfiguration: BrandConfigurationDepot?

    var userConfiguration: UserConfigurationDepot?

}
