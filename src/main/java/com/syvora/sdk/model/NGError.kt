/*
 * Models SDK failures as a closed hierarchy grouped by area, so a when over NGError can cover
 * every case exhaustively, and each case carries a readable description.
 */
package com.syvora.sdk.model

sealed class NGError(open val description: String) {

    sealed class InitializationError(override val description: String) : NGError(description) {
        /**
         * Singleton objects compare by identity, so one shared instance serves every occurrence of
         * this error.
         */
        object AlreadyInitializedError : InitializationError("SDK has already been initialized")

        object NotInitializedError : InitializationError("SDK is not initialized")

        object DependencyError : InitializationError("Dependency graph not created")

        object MainThreadError : InitializationError("Init can be called only from main thread")

        object WebViewNotFound :
            InitializationError("Failed to load WebView provider: No WebView installed")

        object AuthorizationError : InitializationError("SDK is not authorized")
    }

    sealed class ConfigurationError(override val description: String) : NGError(description) {
        /**
         * The caller-supplied error text becomes the description.
         */
        data class WrongConfigurationError(val error: String) : ConfigurationError(error)
    }

    sealed class LoginError(override val description: String) : NGError(description) {
        object EmptyLoginData : LoginError("Login data is empty")

        /**
         * Unlike the singleton cases, each instance carries its own description, so login failures
         * can report specific details.
         */
        data class WrongLoginData(override val description: String) : LoginError(description)
    }

    sealed class WidgetError(override val description: String) : NGError(description) {
        object EmptyNameError : WidgetError("Widget name is empty")

        /**
         * The message points callers to the dedicated game-opening methods instead.
         */
        object GameNotAllowed :
            WidgetError("Opening game as widget is not allowed. Use openDbgGame method or openInstantGame method.")
    }
}
