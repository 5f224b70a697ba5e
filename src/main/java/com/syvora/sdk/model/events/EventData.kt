/*
 * Groups string constants used as status values and as keys for event payload entries, so senders
 * and readers share one spelling.
 */
package com.syvora.sdk.model.events

object EventData {

    const val STATUS_LOG_IN = "Login"
    const val STATE_KEY = "State"
    const val CONTEXT_KEY = "context"
    const val FIRST_TIME_DEPOSIT = "FirstTimeDeposit"
    const val LOGIN_ACTION_TYPE_KEY = "actionType"
    const val PAYMENT_METHOD_ID = "paymentId"
    const val BALANCE_VALUE = "value"
    const val BALANCE_CURRENCY = "currencySymbol"

    const val STATUS_ACTIVE = "active"
    const val STATUS_IDLE = "idle"

}
