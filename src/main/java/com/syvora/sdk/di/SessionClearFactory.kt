/*
 * Builds SessionUseCase.Clear by resolving eight collaborators from one Koin scope and passing
 * them to its constructor by name.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.domain.IpChangeUseCase
import com.syvora.sdk.domain.KeepAliveUseCase
import com.syvora.sdk.domain.LogoutRepository
import com.syvora.sdk.domain.PeriodicalGeoLocationUseCase
import com.syvora.sdk.domain.RealtimeMessagingUseCase
import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.domain.SessionUseCase
import com.syvora.sdk.domain.WebViewController

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean for [SessionUseCase.Clear].
 *
 * Pulls every collaborator the teardown path needs: session storage, web view, keep-alive,
 * geolocation and IP-change stoppers, realtime unsubscribe, geolocation state and the
 * logout repository.
 */
internal object SessionClearFactory : (Scope, ParametersHolder) -> SessionUseCase.Clear {

    /**
     * All eight lookups run before Clear is constructed, so one missing definition makes Koin
     * throw and no Clear is produced; the resolved use cases can bring their own dependencies into
     * the same resolution, for example KeepAliveUseCase.Stop needs a KeepAliveRepository when
     * built by KeepAliveStopFactory.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): SessionUseCase.Clear =
        SessionUseCase.Clear(
            sessionRepository = scope.get<SessionRepository>(),
            webViewController = scope.get<WebViewController>(),
            stopKeepAlive = scope.get<KeepAliveUseCase.Stop>(),
            stopPeriodicalGeoLocation = scope.get<PeriodicalGeoLocationUseCase.Stop>(),
            stopIpChangeObserve = scope.get<IpChangeUseCase.Stop>(),
            unsubscribeFromRealtimeMessaging = scope.get<RealtimeMessagingUseCase.Unsubscribe>(),
            geoLocationRepository = scope.get<GeoLocationStateRepository>(),
            logoutRepository = scope.get<LogoutRepository>()
        )
}
