/*
 * A sink that takes one log line by level, tag and message.
 */
package app.logging4

interface LogSender {
    fun log(level: Int, tag: String, message: String)
}
