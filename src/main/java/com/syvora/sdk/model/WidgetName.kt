/*
 * Enum giving each widget a lowercase string value; some values differ from the constant names,
 * such as GAME_DEPOSIT with "gamecashier".
 */
package com.syvora.sdk.model

enum class WidgetName(val value: String) {
    POST_LOGIN_POPUP("postloginpopup"),
    GAME("game"),
    DEPOSIT("deposit"),
    GAME_DEPOSIT("gamecashier"),
    GAME_HISTORY("gameshistory"),
    LOGIN("login"),
    REG("reg"),
    REGISTRATION("registration"),
    CONTACT("contact"),
    FORGOT_PASSWORD("forgotpassword"),
    SHOPPING_CART("shoppingcart"),
    RTC_WIDGET("rtc"),
    CHAT("chat"),
}
