/*
 * Starts the SDK against the BackendRule server, then asks its Koin container for every registered
 * definition. One line is collected for each definition that fails to resolve, so a single run
 * reports all failures together.
 */
package com.syvora.sdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinDefinitionsTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun everyDefinitionOfTheStartedContainerResolves() {
        assertNull(SdkTestSupport.startSdk(server))
        val koin = NGCoreImpl.koin.koin
        // distinct keeps one entry per bean definition, because one definition can be registered
        // under several keys.
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().mapNotNull {
            runCatching { koin.get<Any>(it.primaryType, it.qualifier) }.exceptionOrNull()?.let { e -> "$it: $e" }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
