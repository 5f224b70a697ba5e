/*
 * Tracks one user flow as a chain of performance events kept in a local repository, then uploads
 * them. FirstEvent starts the flow: it clears the repository and stores a seed event stamped with
 * the current time, new session and correlation IDs, SDK and Android versions, brand ID and device
 * ID. Event and LastEvent then store copies of that seed with a fresh time and elapsed duration.
 * LastEvent also calls Send, which pushes every stored event to the remote repository. FirstEvent
 * must run first; otherwise Event logs an error and adds nothing.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.domain.ConfigurationUseCase.Load
import com.syvora.sdk.domain.DeviceUseCase.DeviceId
import com.syvora.sdk.domain.SdkUseCase.GetAndroidVersion
import com.syvora.sdk.domain.SdkUseCase.GetSdkVersion
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.PerformanceEvent
import java.util.UUID

sealed class PerformanceMonitoringUseCase {
    class FirstEvent(
        private val performanceRepository: PerformanceMonitoringRepository,
        private val configuration: Load,
        private val sdkVersion: GetSdkVersion,
        private val androidVersion: GetAndroidVersion,
        private val deviceId: DeviceId
    ) : UseCase<PerformanceEvent, Unit> {

        override operator fun invoke(input: PerformanceEvent) {
            // A null configuration returns before clear, so events from an earlier flow stay in
            // the repository and no seed is added.
            val newConfig = configuration() ?: return
            performanceRepository.clear()
            // One time value fills flowStartTime, date, timestampFormatted and timestamp, so the
            // seed event's duration is zero and later events measure from it.
            val time = System.currentTimeMillis()
            val sessionId = UUID.randomUUID().toString()
            val sdkVersion = sdkVersion()
            val androidVersion = "Android ${androidVersion()}"
            val brandId = newConfig.brandID
            val deviceId = deviceId()
            val correlationId = UUID.randomUUID().toString()
            val newEvent = input.copy(
                flowStartTime = time,
                date = time,
                timestampFormatted = time,
                sourceVersion = sdkVersion,
                session_id = sessionId,
                casinoId = brandId,
                additionalInfo = androidVersion,
                uniqueDeviceId = deviceId,
                correlationId = correlationId,
                timestamp = time
            )
            Logger.logD(this, "Start performance measure for - $newEvent")
            performanceRepository.addEvent(newEvent)
        }
    }

    class Event(
        private val performanceRepository: PerformanceMonitoringRepository
    ) : UseCase<PerformanceEvent, Unit> {

        override operator fun invoke(input: PerformanceEvent) {
            val time = System.currentTimeMillis()
            // Only timestamp, date, aggregatedFlowDuration and userFlowEvent change; all other
            // fields, such as the session ID, come from the seed, and the rest of input is
            // ignored. Example: flowStartTime 1000 and time 3500 give aggregatedFlowDuration 2500.
            val performanceEvent = performanceRepository.getFirst()?.let { event ->
                val newEvent = event.copy(
                    timestamp = time,
                    date = time,
                    aggregatedFlowDuration = time - event.flowStartTime,
                    userFlowEvent = input.userFlowEvent
                )
                Logger.logD(this, "Continue performance measure for - $newEvent")
                performanceRepository.addEvent(newEvent)
            }
            // The result is null only when getFirst returned null, because the let block then
            // never ran.
            if (performanceEvent == null) {
                Logger.logE(this, "First performance event is empty")
            }
        }
    }

    class LastEvent(
        private val addEvent: Event,
        private val sendEvents: Send,
    ) : UseCase<PerformanceEvent, Unit> {
        override fun invoke(input: PerformanceEvent) {
            // The final event is added before sending, so it is part of the uploaded batch.
            addEvent(input)
            sendEvents()
        }
    }

    class Send(
        private val performanceRepository: PerformanceMonitoringRepository,
        private val remoteRepository: RemotePerformanceMonitoringRepository
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            // The stored events are copied into a new list. If that list is empty, the method
            // returns without calling the remote repository. The local events are not cleared
            // here.
            val list = mutableListOf<PerformanceEvent>().apply {
                addAll(performanceRepository.getAll())
            }.takeIf { it.isNotEmpty() } ?: return
            Logger.logD(this, "Sending ${list.size} performance events")
            remoteRepository.send(list)
        }
    }
}
