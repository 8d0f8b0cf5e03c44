// Stand-in for the playback analytics SDK's log (com.npaw.shared.extensions.Log): the receiver of
// the SDK modules' loggers (Log.analytics, Log.balancer); each logger keeps what it is given.
package com.npaw.shared.extensions

object Log {
    class Logger(val module: String) {
        val messages: MutableList<String> = mutableListOf()

        fun verbose(message: String) = keep("V", message)
        fun debug(message: String) = keep("D", message)
        fun warn(message: String) = keep("W", message)
        fun error(message: String) = keep("E", message)

        private fun keep(level: String, message: String) {
            synchronized(messages) { messages.add("$level $message") }
        }
    }
}
