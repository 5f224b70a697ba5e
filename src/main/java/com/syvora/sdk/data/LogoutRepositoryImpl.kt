package com.syvora.sdk.data

import com.syvora.sdk.domain.ConfigurationRepository
import com.syvora.sdk.domain.LogoutRepository
import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.infrastructure.logger.Logger

/**
 * Logging out clears the stored session; no request goes to the server.
 */
internal class LogoutRepositoryImpl(
    private val apiClient: NgApiClient,
    private val sessionRepository: SessionRepository,
    private val configurationRepository: ConfigurationRepository,
) : LogoutRepository {

    override fun logout() {
        Logger.logD(this, "Logout")
        sessionRepository.clear()
    }
}
