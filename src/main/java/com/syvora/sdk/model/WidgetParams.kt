/*
 * String constants for widget parameters: camelCase key names, plus short mode codes and
 * launch-action strings.
 */
package com.syvora.sdk.model

object WidgetParams {
    const val CURRENCY_CODE = "currencyCode"
    const val BRAND_ID = "brandId"
    const val PLAYER_ID = "playerId"

    const val ACTION_TYPE = "actionType"
    const val LANGUAGE_CODE = "languageCode"

    const val MONEY_MODE = "M"
    const val DEMO_MODE = "D"

    //Game params
    const val GAME_ID = "gameId"
    const val PLAYER_BONUS_ID = "playerBonusId"
    const val GAME_SERIAL_NUMBER = "gameSerialNumber"
    const val PLAY_MODE = "playMode"

    /**
     * These two are action strings rather than key names, unlike ACTION_TYPE above.
     */
    const val GAME_ACTION_TYPE = "launchGame"
    const val REPLAY_ACTION_TYPE = "launchGameHistory"
}
