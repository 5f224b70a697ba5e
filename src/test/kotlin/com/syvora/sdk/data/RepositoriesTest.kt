package com.syvora.sdk.data

import com.syvora.sdk.model.GeoLocation
import com.syvora.sdk.model.NGSession
import com.syvora.sdk.model.WidgetConfiguration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RepositoriesTest {

    @Test
    fun repositoriesHandBackWhatTheyStoreUntilCleared() = runBlocking<Unit> {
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
            assertEquals(GeoLocation.Idle, load())
            store(GeoLocation.Started)
            assertEquals(GeoLocation.Started, observe().first())
        }
        RequiredMoneyModeRepositoryImpl().apply {
            request()
            assertTrue(load())
            clear()
            assertFalse(load())
        }
    }
}
