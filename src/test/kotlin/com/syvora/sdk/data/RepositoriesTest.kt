/*
 * Exercises the in-memory repositories directly, with plain JUnit and no Android runtime. A single
 * coroutine test stores a value in each repository, reads it back through `load` or `observe`, and
 * where supported clears it again. The performance-monitoring check starts its collector before
 * adding an event, so the update cannot be missed.
 */
package com.syvora.sdk.data

import com.syvora.sdk.model.GeoLocation
import com.syvora.sdk.model.NGSession
import com.syvora.sdk.model.WidgetConfiguration
import com.syvora.sdk.model.PerformanceEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RepositoriesTest {

    @Test
    fun repositoriesHandBackWhatTheyStoreUntilCleared() = runBlocking<Unit> {
        // Language and currency are filled in and the other text fields are blank. Equality covers
        // the whole object.
        val session = NGSession("p", "t", "", "", "ENU", "USD", "", "", "")
        SessionRepositoryImpl().apply {
            store(session)
            assertEquals(session, load())
            assertEquals(session, observe().first())
            clear()
            assertNull(load())
        }
        val widget = WidgetConfiguration("login", hashMapOf("a" to "1"))
        WidgetConfigurationRepositoryImpl().apply {
            store(widget)
            assertEquals(widget, load())
            clear()
            assertNull(load())
        }
        GeoLocationStateRepositoryImpl().apply {
            // A fresh geolocation repository starts as `Idle` before anything is stored.
            assertEquals(GeoLocation.Idle, load())
            store(GeoLocation.Started)
            assertEquals(GeoLocation.Started, observe().first())
        }
        PerformanceMonitoringRepositoryImpl().apply {
            // The `Unconfined` dispatcher starts the collector at once, so it is already
            // subscribed when the event is added. `take(2)` waits for two emissions.
            val updates = async(Dispatchers.Unconfined) { observe().take(2).toList() }
            addEvent(PerformanceEvent(userFlow = "flow"))
            // The last of the two emissions must be the list holding the added event. The
            // one-second timeout stops the test from hanging if the update never arrives.
            assertEquals(listOf(PerformanceEvent(userFlow = "flow")), withTimeout(1000) { updates.await() }.last())
        }
        RequiredMoneyModeRepositoryImpl().apply {
            // `request` turns the flag on and `clear` turns it off again.
            request()
            assertTrue(load())
            clear()
            assertFalse(load())
        }
    }
}
