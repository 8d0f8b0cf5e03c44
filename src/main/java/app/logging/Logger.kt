/*
 * Sends log messages through senders obtained from a LogSenderProvider, using one-shot settings
 * held in this singleton. withTag and withLogSender set the tag and sender that the next debug,
 * info, warn or error call uses, and that call then restores the default sender and an empty tag.
 * withLogSenders adds senders to one shared CompositeLogger, which writes each message to all of
 * them and then empties its list and the tag. initialize must run before any logging, because the
 * provider and sender are notNull delegates that throw IllegalStateException if read before they
 * are set.
 */
package app.logging

import android.util.Log
import com.ixdezo.android.data.util.logger.LogSenderType
import app.logging3.LogSenderProvider
import app.logging4.LogSender
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.Delegates

object Logger {

    /**
     * Read whenever a sender is resolved, including by CompositeLogger.withLogSenders, so every
     * path needs initialize first.
     */
    private var factory: LogSenderProvider by Delegates.notNull()

    private var logSender: LogSender by Delegates.notNull()

    /**
     * Shared with CompositeLogger, so a tag set by withTag is also used by the next composite
     * message, and either path clears it.
     */
    private var tag: String = ""

    fun debug(message: String) {
        logSender.log(Log.DEBUG, tag, message)
        resetToDefault()
    }

    fun error(message: String) {
        logSender.log(Log.ERROR, tag, message)
        resetToDefault()
    }

    fun info(message: String) {
        logSender.log(Log.INFO, tag, message)
        resetToDefault()
    }

    fun initialize(logSenderProvider: LogSenderProvider) {
        this.factory = logSenderProvider
        logSender = factory.getSender(LogSenderType.DEFAULT)
    }

    /**
     * A single instance serves every withLogSenders call, so senders added by separate calls pile
     * up until the next message is logged through it.
     */
    private var loggers: CompositeLogger = CompositeLogger()

    init {
        loggers = CompositeLogger()
    }

    fun withLogSenders(vararg types: LogSenderType): CompositeLogger {
        return loggers.withLogSenders(*types)
    }

    /**
     * Each log method calls this after writing, so withTag and withLogSender affect exactly one
     * message.
     */
    fun resetToDefault() {
        logSender = factory.getSender(LogSenderType.DEFAULT)
        tag = ""
    }

    fun withTag(tag: String): Logger {
        this.tag = tag
        return this
    }

    fun withLogSender(type: LogSenderType): Logger {
        logSender = factory.getSender(type)
        return this
    }

    fun warn(message: String) {
        logSender.log(Log.WARN, tag, message)
        resetToDefault()
    }

    class CompositeLogger {
        private var loggers = CopyOnWriteArrayList<LogSender>()

        fun debug(message: String) {
            loggers.forEach { log ->
                log.log(Log.DEBUG, tag, message)
            }
            clear()
        }

        fun error(message: String) {
            loggers.forEach { log ->
                log.log(Log.ERROR, tag, message)
            }
            clear()
        }

        fun info(message: String) {
            loggers.forEach { log ->
                log.log(Log.INFO, tag, message)
            }
            clear()
        }

        fun warn(message: String) {
            loggers.forEach { log -> log.log(Log.WARN, tag, message) }
            clear()
        }

        fun log(message: String) = debug(message)

        fun clear() {
            loggers.clear()
            tag = ""
        }

        fun withLogSenders(vararg types: LogSenderType): CompositeLogger {
            types.forEach { type ->
                loggers.add(factory.getSender(type))
            }
            return this
        }
    }
}
