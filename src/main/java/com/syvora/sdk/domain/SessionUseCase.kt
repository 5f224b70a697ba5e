/*
 * Session use cases built on SessionRepository: checks, reads and observation pass straight
 * through, while Store and Clear also start or stop the services tied to a session. Store starts
 * keep-alive and the realtime subscription only for a session that differs from the stored one;
 * Clear stops the geo-location, IP-change and keep-alive services, wipes session and cookies,
 * unsubscribes and resets geo-location state.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.GeoLocation
import com.syvora.sdk.model.NGSession
import kotlinx.coroutines.flow.Flow

sealed class SessionUseCase {

    class HasSession(private val sessionRepository: SessionRepository) : UseCase<Unit, Boolean> {

        override fun invoke(input: Unit): Boolean {
            val session = sessionRepository.load()
            // A stored session counts only with both identifiers non-blank; for example a session
            // whose sessionToken is " " yields false.
            return session != null
                    && session.playerID.isNotBlank()
                    && session.sessionToken.isNotBlank()
        }

    }

    class Load(private val sessionRepository: SessionRepository) : UseCase<Unit, NGSession?> {

        override fun invoke(input: Unit) = sessionRepository.load()

    }

    class Observe(private val sessionRepository: SessionRepository) : UseCase<Unit, Flow<NGSession?>> {

        override fun invoke(input: Unit) = sessionRepository.observe()

    }

    class Store(
        private val sessionRepository: SessionRepository,
        private val startKeepAlive: KeepAliveUseCase.Start,
        private val subscribeToRealtimeMessaging: RealtimeMessagingUseCase.Subscribe
    ) : UseCase<NGSession, Unit> {

        override fun invoke(input: NGSession) {
            // Storing a session equal to the loaded one does nothing, so keep-alive and the
            // subscription are not restarted on a repeat store.
            if (sessionRepository.load() != input) {
                sessionRepository.store(input)
                startKeepAlive()
                subscribeToRealtimeMessaging()
            }
        }

    }

    class Clear(
        private val sessionRepository: SessionRepository,
        private val webViewController: WebViewController,
        private val stopKeepAlive: KeepAliveUseCase.Stop,
        private val stopPeriodicalGeoLocation: PeriodicalGeoLocationUseCase.Stop,
        private val stopIpChangeObserve: IpChangeUseCase.Stop,
        private val unsubscribeFromRealtimeMessaging: RealtimeMessagingUseCase.Unsubscribe,
        private val geoLocationRepository: GeoLocationStateRepository,
        private val logoutRepository: LogoutRepository
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            // Stop services which require a session to be fetched
            stopPeriodicalGeoLocation()
            stopIpChangeObserve()
            stopKeepAlive()

            // Clear session and cookies
            sessionRepository.clear()
            webViewController.removeCookies()

            // unsubscribe from publish-subscribe service
            unsubscribeFromRealtimeMessaging()

            // reset GeoLocation to its Idle state
            geoLocationRepository.store(GeoLocation.Idle)
        }

    }

}
