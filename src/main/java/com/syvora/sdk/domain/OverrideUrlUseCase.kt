/*
 * Decides whether a URL is handled by the SDK rather than loaded normally. Check tests the URL
 * against the phone prefix, then the mail prefix, then isTrustlyUrl, in that order. The first
 * match is handed to the matching UserActionController action and returns true; no match returns
 * false.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.UrlToCheck

sealed class OverrideUrlUseCase private constructor() {

    companion object {
        private const val TEL: String = "tel"
        private const val TEL_OLD: String = "tel:"
        private const val MAILTO: String = "mailto"
        private const val MAILTO_OLD: String = "mailto:"
    }

    class Check(private val userActionController: UserActionController) : UseCase<UrlToCheck, Boolean> {

        override fun invoke(input: UrlToCheck): Boolean = when {
            // With oldApi the prefix includes the colon, so "tel:5" matches in both modes but
            // "telx" matches only without oldApi.
            input.url.startsWith(if (input.oldApi) TEL_OLD else TEL) -> {
                userActionController.call(input.url)
                true
            }
            input.url.startsWith(if (input.oldApi) MAILTO_OLD else MAILTO) -> {
                userActionController.mailto(input.url)
                true
            }
            isTrustlyUrl(input.url) -> {
                userActionController.openCustomTab(input.url)
                true
            }
            else -> false
        }

        /**
         * A URL containing any one of these three substrings anywhere is enough to match.
         */
        private fun isTrustlyUrl(url: String): Boolean =
            url.contains("paywithmybank.com")
                    || url.contains("trustly.one")
                    || url.contains("oauth/login")
    }
}
