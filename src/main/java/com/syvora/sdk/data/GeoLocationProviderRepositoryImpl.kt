/*
 * Chooses which geolocation controller serves requests and forwards calls to it. setProvider must
 * run first. Until it does, or when the type has no matching controller, request and
 * stopIpObserving do nothing and IP observation yields a single error.
 */
package com.syvora.sdk.data

import com.syvora.sdk.device.GeoComplyControllerImpl
import com.syvora.sdk.device.NativeGeoLocationControllerImpl
import com.syvora.sdk.di.SharedKoinComponent
import com.syvora.sdk.domain.GeoLocationController
import com.syvora.sdk.domain.GeoLocationProviderRepository
import com.syvora.sdk.model.GeoLocationType
import com.syvora.sdk.model.IpChanges
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class GeoLocationProviderRepositoryImpl : GeoLocationProviderRepository,
                                                   SharedKoinComponent {

    private var provider: GeoLocationController? = null

    override fun setProvider(providerId: GeoLocationType) {
        // Each type is looked up with getOrNull, so a controller missing from Koin leaves the
        // provider null instead of throwing; any other type also clears it.
        provider = when (providerId) {
            GeoLocationType.GeoSDK -> getKoin().getOrNull<GeoComplyControllerImpl>()
            GeoLocationType.GoogleMapsApi -> getKoin().getOrNull<NativeGeoLocationControllerImpl>()
            else -> null
        }
    }

    override fun request() {
        provider?.request()
    }

    override fun observeIpChange(): Flow<IpChanges> {
        // The fallback flow emits one IpError and then completes.
        return provider?.observeIpChange() ?: flowOf(IpChanges.IpError(
                721,
                "IP change detection provider not found",
            ))
    }

    override fun stopIpObserving() {
        provider?.stopIpObserving()
    }
}
