/*
 * Contract for writing one log line with a priority and a tag.
 */
package app.logging2

interface ConsoleLogger {
    fun log(priority: Int, tag: String, message: String)
}
