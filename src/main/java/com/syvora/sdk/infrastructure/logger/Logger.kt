/*
 * Central logging entry point: callers pass themselves plus a message or throwable, and Logger
 * builds one string and forwards it to every registered LogProcessor. A level filter decides
 * delivery, but processors with alwaysLog receive messages regardless. Processors are added under
 * the object's lock, and each log call iterates a copy.
 */
package com.syvora.sdk.infrastructure.logger

@Suppress("unused")
object Logger {

    var logLevel = LogLevel.NONE

    fun <T : Any> logD(caller: T, message: String?) = caller.doLog(LogLevel.DEBUG, null, message)

    fun <T : Any> logE(caller: T, message: String?) = caller.doLog(LogLevel.ERROR, null, message)

    fun <T : Any> logE(caller: T, t: Throwable?, message: String?) = caller.doLog(LogLevel.ERROR, t, message)

    private val loggers = mutableListOf<LogProcessor>()

    /**
     * Set once any always-logging processor is added and never reset, so filtered messages are
     * still formatted from then on.
     */
    private var alwaysLogging = false

    @Synchronized
    fun addProcessor(processor: LogProcessor) {
        loggers.add(processor)
        if (processor.alwaysLog) {
            alwaysLogging = true
        }
    }

    private fun <T : Any> T.doLog(level: LogLevel, t: Throwable?, message: String?) {
        if (t == null && message == null) return
        if (!isLoggable(level) && !alwaysLogging) return

        val className = this::class.java.simpleName
        "${message.orEmpty()}${t?.let { "\n${it.stackTraceToString()}" }.orEmpty()}"
            .replace("com.syvora.sdk.model.events.NGEvent\$", "")
            .replace("com.syvora.sdk.model.", "")
            .also { msg ->
                // A snapshot taken under addProcessor's lock, so adding a processor meanwhile is safe.
                if (msg.isNotBlank()) synchronized(Logger) { loggers.toList() }.forEach { logger ->
                    if (isLoggable(level) || logger.alwaysLog) {
                        // Only DEBUG and ERROR reach processors; a NONE level is never dispatched.
                        when (level) {
                            LogLevel.DEBUG -> logger.logD(className, msg)
                            LogLevel.ERROR -> logger.logE(className, msg)
                            else -> null
                        }
                    }
                }
            }
    }

    private fun isLoggable(level: LogLevel): Boolean {
        // With logLevel ERROR, ERROR passes but DEBUG does not; NONE passes nothing.
        return logLevel != LogLevel.NONE && level >= logLevel
    }
}
