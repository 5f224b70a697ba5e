/*
 * Groups two web view use cases: one picks how a picture is chosen, the other clears cookies when
 * the configuration asks for it.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.logger.Logger

sealed class WebViewUseCase {

    class ChoosePicture(
        private val deviceHasCamera: PictureUseCase.CheckHasCamera,
        private val callDialog: PictureUseCase.Dialog,
        private val callGallery: PictureUseCase.Gallery
    ): UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            Logger.logD(this, "Choose picture called")

            // With a camera the dialog is shown; otherwise the gallery opens directly.
            if (deviceHasCamera()) callDialog() else callGallery()
        }
    }

    class ClearCookies(
        private val config: ConfigurationRepository,
        private val clearCookies: WebViewController
    ): UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            // Nothing happens when no configuration is stored or its clearCookies flag is not
            // true.
            if (config.load()?.clearCookies == true) clearCookies.removeCookies()
        }
    }
}
