/*
 * Holds verification status and timing as strings, with untyped restriction entries.
 */
package com.syvora.sdk.model.events

data class VerificationUpdateEventData(
    val playerRestrictions: List<Any>,
    val timeToVerification: String,
    val verificationStatus: String
)
