/*
 * Holds an error event: a required code and message, and an optional detail block that can nest an
 * unfinished-game record, which in turn can nest a card record.
 */
package com.syvora.sdk.model.events

data class ErrorEventData(
    val errorCode: String,
    val errorMessage: String,
    val customInfo: ErrorCustomInfo?
) {
    /**
     * Every field is nullable, so a reader must handle each one being absent rather than assume
     * the nested detail is complete.
     */
    data class ErrorCustomInfo(
        val CODE: Int?,
        val MESSAGE: String?,
        val BTMID: String?,
        val platformType: String?,
        val gameID: String?,
        val hsErrorCode: Int?,
        val hsErrorMessage: String?,
        val UnfinishedGameDetails: UnfinishedGameDetails?,
        val UnfinishedGameReason: String?
    )

    /**
     * Reached only through ErrorCustomInfo.UnfinishedGameDetails, and its Card field is the only
     * route to a Card; all fields are nullable.
     */
    data class UnfinishedGameDetails(
        val GameID: String?,
        val GameName: String?,
        val Card: Card?,
        val SupportMultipleUnfinishedGame: Boolean?,
        val SameGameAllPlatforms: Boolean?,
        val LastBetRequestDateTime: String?,
        val UnfinishedPlatform: String?,
        val Action: String?
    )

    data class Card(
        val SerialNo: String?,
        val InternalSerialNo: String?,
        val BetParameters: String?,
        val BetResults: String?,
        val GameAPIVersion: String?,
        val GameMode: String?,
        val CustomInfo: String?
    )
}
