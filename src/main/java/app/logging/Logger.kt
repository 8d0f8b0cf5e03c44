package app.logging

import android.util.Log
import com.ixdezo.android.data.util.logger.LogSenderType
import com.ixdezo.android.data.util.logger.factory.LoggerFactory
import app.logging4.LogSender
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.Delegates

object Logger {

    /**
     * initialize must run first; reading factory or logSender earlier throws
     * IllegalStateException.
     */
    private var factory: LoggerFactory by Delegates.notNull()

    private var logSender: LogSender by Delegates.notNull()

    private var tag: String = ""

    fun debug(message: String) {
        logSender.send(Log.DEBUG, tag, message)
        resetToDefault()
    }

    fun error(message: String) {
        logSender.send(Log.ERROR, tag, message)
        resetToDefault()
    }

    fun info(message: String) {
        logSender.send(Log.INFO, tag, message)
        resetToDefault()
    }

    fun initialize(factory: LoggerFactory) {
        this.factory = factory
        logSender = factory.create(LogSenderType.DEFAULT)
    }

    private var loggers: CompositeLogger = CompositeLogger()

    init {
        loggers = CompositeLogger()
    }

    /**
     * Every caller shares this one composite and its sender list.
     */
    fun withLogSenders(vararg types: LogSenderType): CompositeLogger {
        return loggers.withLogSenders(*types)
    }

    /**
     * Creates a fresh default sender on every call and empties the tag.
     */
    fun resetToDefault() {
        logSender = factory.create(LogSenderType.DEFAULT)
        tag = ""
    }

    /**
     * withTag and withLogSender affect only the next message; each send then calls resetToDefault.
     */
    fun withTag(tag: String): Logger {
        this.tag = tag
        return this
    }

    fun withLogSender(type: LogSenderType): Logger {
        logSender = factory.create(type)
        return this
    }

    fun warn(message: String) {
        logSender.send(Log.WARN, tag, message)
        resetToDefault()
    }

    /**
     * Nested class, so tag and factory here are Logger's own state.
     */
    class CompositeLogger {
        private var loggers = CopyOnWriteArrayList<LogSender>()

        fun debug(message: String) {
            loggers.forEach { log ->
                log.send(Log.DEBUG, tag, message)
            }
            // Each send empties the sender list and Logger's tag, so senders must be added again
            // before the next composite message.
            clear()
        }

        fun error(message: String) {
            loggers.forEach { log ->
                log.send(Log.ERROR, tag, message)
            }
            clear()
        }

        fun info(message: String) {
            loggers.forEach { log ->
                log.send(Log.INFO, tag, message)
            }
            clear()
        }

        fun clear() {
            loggers.clear()
            tag = ""
        }

        /**
         * Senders accumulate across calls; a repeated type adds another instance that also
         * receives messages.
         */
        fun withLogSenders(vararg types: LogSenderType): CompositeLogger {
            types.forEach { type ->
                loggers.add(factory.create(type))
            }
            return this
        }
    }
}
