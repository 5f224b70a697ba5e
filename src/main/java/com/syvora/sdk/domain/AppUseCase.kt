/*
 * Thin use cases that return the AppController's application ID and app version, each delegating
 * directly with no caching or transformation.
 */
package com.syvora.sdk.domain

sealed class AppUseCase {

    class GetAppId(
        private val appController: AppController,
    ) : UseCase<Unit, String> {
        override fun invoke(input: Unit): String {
            return appController.getApplicationID()
        }
    }

    class GetAppVersion(
        private val appController: AppController,
    ) : UseCase<Unit, String> {
        override fun invoke(input: Unit): String {
            return appController.getAppVersion()
        }
    }
}
