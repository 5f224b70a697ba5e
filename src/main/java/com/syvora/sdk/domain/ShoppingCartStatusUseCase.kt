/*
 * Moves shopping-cart status between its domain event form and the ShoppingCartStatusDepot kept on
 * SettingsController, converting outward on Store and back on Load.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.events.ShoppingCartEventData

sealed class ShoppingCartStatusUseCase {

    class Store(
        private val settingsController: SettingsController,
        private val shoppingCartStatusConverter: ShoppingCartStatusConverter,
    ) : UseCase<ShoppingCartEventData, Unit> {

        override fun invoke(input: ShoppingCartEventData) {
            // Each store replaces the previous status whole; nothing is merged.
            settingsController.shoppingCartStatus = shoppingCartStatusConverter.toExternal(input)
        }

    }

    class Load(
        private val settingsController: SettingsController,
        private val shoppingCartStatusConverter: ShoppingCartStatusConverter,
    ) : UseCase<Unit, ShoppingCartEventData?> {

        override fun invoke(input: Unit): ShoppingCartEventData? {
            // The converter runs only when a status is stored.
            return settingsController.shoppingCartStatus?.let(shoppingCartStatusConverter::toDomain)
        }

    }

}
