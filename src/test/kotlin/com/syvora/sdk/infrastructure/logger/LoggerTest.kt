/*
 * Checks how Logger hands messages to registered LogProcessors. A processor with alwaysLog false
 * gets only what the current logLevel lets through. A processor with alwaysLog true gets messages
 * even at NONE.
 */
package com.syvora.sdk.infrastructure.logger

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoggerTest {

    /**
     * Records each call as one line of level letter, class name and message, so the assertions can
     * compare plain strings.
     */
    private class Recorder(override val alwaysLog: Boolean) : LogProcessor {
        val lines = mutableListOf<String>()
        override fun logD(className: String, message: String) { lines += "D $className $message" }
        override fun logE(className: String, message: String) { lines += "E $className $message" }
    }

    @After
    fun tearDown() {
        // Logger is a shared object, so its level is put back to NONE after each test.
        Logger.logLevel = LogLevel.NONE
    }

    @Test
    fun processorsGetMessagesByLevelAndAnAlwaysLogProcessorGetsThemAtNone() {
        val byLevel = Recorder(alwaysLog = false).also(Logger::addProcessor)
        Logger.logLevel = LogLevel.ERROR
        Logger.logD(this, "hidden")
        Logger.logE(this, IllegalStateException("boom"), "failed")
        Logger.logLevel = LogLevel.DEBUG
        Logger.logD(this, "shown")
        assertEquals(2, byLevel.lines.size)
        // A message logged with a throwable arrives as the message, a newline and then the
        // throwable's text, so only its start is compared.
        assertTrue(byLevel.lines[0].startsWith("E LoggerTest failed\njava.lang.IllegalStateException: boom"))
        assertEquals("D LoggerTest shown", byLevel.lines[1])

        val always = Recorder(alwaysLog = true).also(Logger::addProcessor)
        Logger.logLevel = LogLevel.NONE
        Logger.logE(this, "at none")
        assertEquals(listOf("E LoggerTest at none"), always.lines)
        // The count is still 2: at NONE the by-level recorder did not receive "at none".
        assertEquals(2, byLevel.lines.size)
    }
}
