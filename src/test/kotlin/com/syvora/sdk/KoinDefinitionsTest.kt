package com.syvora.sdk

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class KoinDefinitionsTest {

    private val server = BackendStandIn()

    @Before
    fun setUp() {
        server.start()
        server.setBrandConfiguration(SdkTestSupport.BRAND_CONFIGURATION)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun everyDefinitionOfTheStartedContainerResolves() {
        assertNull(SdkTestSupport.startSdk(server))
        val koin = NGCoreImpl.koin.koin
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().mapNotNull {
            runCatching { koin.get<Any>(it.primaryType, it.qualifier) }.exceptionOrNull()?.let { e -> "$it: $e" }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
