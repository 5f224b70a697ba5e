/*
 * Holds a nested payload of categories plus two game lists in data classes with read-only val
 * properties and no logic of their own. The top-level value holds one Categories and one Games,
 * and each level only holds values or lists of deeper classes. Kotlin generates value-based
 * equals, hashCode, copy and toString at every level, so two payloads with equal fields compare
 * equal.
 */
package com.syvora.sdk.model.events

data class GamesEventData(
    val categories: Categories,
    val games: Games
) {
    data class Categories(
        val defaultMainCategoryIndex: Int,
        val mainCategories: List<MainCategory>
    ) {
        /**
         * defaultSubCategoryIndex is a plain Int, and nothing here checks it against the size of
         * subCategories.
         */
        data class MainCategory(
            val defaultSubCategoryIndex: Int,
            val name: String,
            val subCategories: List<SubCategory>
        ) {
            data class SubCategory(
                val dbgGamesOrder: List<Int>,
                val instantGamesOrder: List<Int>,
                val name: String
            )
        }
    }
    data class Games(
        val dbg: List<Dbg>,
        val instant: List<Instant>
    ) {
        /**
         * extendedJackpotInfo is typed Any, so it takes any non-null value and readers must cast
         * it before use.
         */
        data class Dbg(
            val estimatedJackpot: Int,
            val extendedJackpotInfo: Any,
            val giid: Int,
            val icon: String,
            val id: Int,
            val isNoSalesPeriodActive: Boolean,
            val minimumNumberOfDraws: Int,
            val name: String,
            val nextDrawDateRaw: String,
            val significantJackpotAmount: Int,
            val subscription: Subscription,
            val ticketCost: List<TicketCost>
        ) {
            data class Subscription(
                val enabled: Boolean,
                val icon: String
            )

            data class TicketCost(
                val Cost: Double,
                val LineTypeCode: Int
            )
        }

        /**
         * An empty list is a valid value for each List field, and nothing here checks that an id
         * is unique.
         */
        data class Instant(
            val PJPs: List<String>,
            val appealingForChildren: String,
            val aspectRatio: String,
            val backgroundImageUrl: String,
            val betDenominations: List<Double>,
            val externalGameProvider: String,
            val externalGameSubProvider: String,
            val externalProviderID: String,
            val gameConfig: List<String>,
            val id: Int,
            val images: Images,
            val maxPrize: Int,
            val name: String,
            val playModes: List<String>
        ) {
            data class Images(
                val default: String
            )
        }
    }
}
