/*
 * Gives the UI the current text message and a location notice, and reports when the notice is
 * closed. Both properties call their use cases again on every read, so nothing is cached.
 */
package com.syvora.sdk.presentation

import androidx.lifecycle.ViewModel
import com.syvora.sdk.R
import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.GeoLocationUseCase
import com.syvora.sdk.domain.UiUseCase
import com.syvora.sdk.domain.invoke
import com.syvora.sdk.model.Text
import com.syvora.sdk.model.TextMessage

class MessageViewModel(
    private val getTextMessage: UiUseCase.GetMessage,
    private val locationNotificationClosed: GeoLocationUseCase.LocationNotificationClosed,
    private val loadConfiguration: ConfigurationUseCase.Load,
) : ViewModel() {

    val message: TextMessage?
        get() = getTextMessage()

    val locationMessage: Text
        get() {
            val configuration = loadConfiguration()
            val brandId = configuration?.brandID
            // A missing configuration, a null brand ID or an unmapped ID each become an empty
            // string, so the resource still gets every argument.
            val brandName = brandId?.let { with(BrandNameMapper) { it.toBrandName() } } ?: ""
            val stateName = brandId?.let { with(BrandNameMapper) { it.toStateName() } } ?: ""
            // stateName is passed twice and fills the first and third format arguments.
            return Text(R.string.preliminary_message, stateName, brandName, stateName)
        }

    fun messageClosed() {
        locationNotificationClosed()
    }
}
