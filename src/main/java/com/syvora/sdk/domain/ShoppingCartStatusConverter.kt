/*
 * Maps shopping-cart status between the depot model and event data by copying the error flag and
 * item count field for field in each direction.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.Converter
import com.syvora.sdk.model.ShoppingCartStatusDepot
import com.syvora.sdk.model.events.ShoppingCartEventData

class ShoppingCartStatusConverter : Converter<ShoppingCartEventData, ShoppingCartStatusDepot> {
    /**
     * Both directions copy the same two fields, so a round trip keeps them equal.
     */
    override fun toDomain(external: ShoppingCartStatusDepot): ShoppingCartEventData =
        ShoppingCartEventData(isError = external.isError, numberOfItems = external.numberOfItems)

    override fun toExternal(domain: ShoppingCartEventData): ShoppingCartStatusDepot =
        ShoppingCartStatusDepot(isError = domain.isError, numberOfItems = domain.numberOfItems)
}
