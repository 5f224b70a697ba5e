/*
 * Looks up a brand's display name and its region name from a fixed in-memory table keyed by brand
 * ID string. Callers bring the object into scope with with(BrandNameMapper) to use its two String
 * extensions.
 */
package com.syvora.sdk.presentation

object BrandNameMapper {
    private data class BrandData(
        val brandId: String,
        val brandName: String,
        val stateName: String
    )

    /**
     * Matching is exact string equality on brandId, so "0124" or " 124" match nothing. If an ID
     * appeared twice, find would return the first entry.
     */
    private val mappingData = listOf(
        BrandData(
            brandId = "124",
            brandName = "Brand Alpha",
            stateName = "Virginia"
        ),
        BrandData(
            brandId = "113",
            brandName = "Brand Bravo",
            stateName = "Michigan"
        ),
        BrandData(
            brandId = "172",
            brandName = "Brand Charlie",
            stateName = "New Hampshire"
        ),
        BrandData(
            brandId = "192",
            brandName = "Brand Delta",
            stateName = "North Carolina"
        ),
        BrandData(
            brandId = "739",
            brandName = "Brand Echo",
            stateName = "Pennsylvania"
        ),
        BrandData(
            brandId = "128",
            brandName = "Brand Foxtrot",
            stateName = "Alberta"
        ),
        BrandData(
            brandId = "777",
            brandName = "Brand Golf",
            stateName = "West Virginia"
        )
    )

    internal fun String.toBrandName(): String? {
        return mappingData.find { it.brandId == this }?.brandName
    }

    /**
     * This is an extension-function value rather than a function, but it is called the same way.
     * For example, "113".toStateName() gives "Michigan", and an ID not in the table gives null.
     */
    internal val toStateName: String.() -> String? = {
        mappingData.find { it.brandId == this }?.stateName
    }
}
