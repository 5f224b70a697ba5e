/*
 * Runs the JavaScript injections for the widget view once it is ready. Process always injects a
 * script that reads the display balance and sends it as an 'mwc.onBalanceUpdated' event. It then
 * adds an alert filter only when foreground location permission is granted, and a login call only
 * when the stored widget configuration carries a JWT parameter, in that order.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.JsInjection
import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionStatus
import com.syvora.sdk.model.ViewType

public sealed class WidgetReadyUseCase {

    public class Process(
        private val injectJs: InjectJsUseCase.Inject,
        private val checkPermission: PermissionUseCase.Check,
        private val widgetConfiguration: WidgetConfigurationRepository,
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            injectJs(JsInjection(ViewType.WIDGET, induceBalanceEventScript))

            val locationPermissionStatus =
                checkPermission(listOf(Permission.FOREGROUND_LOCATION))

            // The injected script replaces window.alert so messages containing 'located' are
            // dropped while all others still reach the original alert.
            if (locationPermissionStatus is PermissionStatus.Granted) {
                injectJs(JsInjection(ViewType.WIDGET, suppressLocationWarningScript))
            }

            // The login script is injected only when params hold the key with a non-null value; a
            // missing configuration or params map injects nothing.
            if (widgetConfiguration.load()?.params?.containsKey(JWT_KEY) == true) {
                widgetConfiguration.load()?.params?.get(JWT_KEY)?.let { jwt ->
                    injectJs(JsInjection(ViewType.WIDGET, jwtLoginScript(jwt)))
                }
            }
        }
    }

    private companion object {

        private const val JWT_KEY = "jwt_token_key"

        private const val induceBalanceEventScript =
            "(function() { var newBal = window.ng_fw.getDisplayBalance(); NativeAppInterface.sendEvent(JSON.stringify({eventName: 'mwc.onBalanceUpdated',eventData: newBal})); })();"

        private const val suppressLocationWarningScript =
            "(function() { const alertFn = window.alert; window.alert = function(text) { if(text && text.toString && text.toString().includes('located')) { return; } alertFn(text); } })()"

        private fun jwtLoginScript(jwt: String) =
            "(function() { ng_fw.loginRegister('${escapeJsString(jwt)}'); })();"

        private fun escapeJsString(value: String): String = buildString {
            value.forEach { c ->
                when (c) {
                    '\\' -> append("\\\\")
                    '\'' -> append("\\'")
                    '"' -> append("\\\"")
                    '\n' -> append("\\n")
                    '\r' -> append("\\r")
                    '<' -> append("\\u003c")
                    '>' -> append("\\u003e")
                    '\u2028' -> append("\\u2028")
                    '\u2029' -> append("\\u2029")
                    else -> if (c < ' ') append("\\u%04x".format(c.code)) else append(c)
                }
            }
        }
    }

}
