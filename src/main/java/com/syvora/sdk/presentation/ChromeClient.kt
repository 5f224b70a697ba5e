/*
 * Empty marker interface that the chrome-client contracts extend as a shared type.
 */
package com.syvora.sdk.presentation

interface ChromeClient {

}
