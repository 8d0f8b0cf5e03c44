/*
 * Adds the file, line and method of the calling code to each message and passes the result to the
 * next logger. It finds the caller by capturing a stack trace and reading a fixed frame depth. log
 * calls withCallerLocation, which picks the frame and shortens lambda method names before
 * formatLocation builds the final text. When next is null, the safe call skips the argument, so no
 * stack trace is captured and the message is dropped.
 */
package app.logging4

import app.logging2.ConsoleLogger

class CallerLocationLogger(private val next: ConsoleLogger?) : LogSender {

    private fun withCallerLocation(message: String, tag: String): String {
        val stackTrace = Throwable().getStackTrace()
        // Throws when the trace is too short to reach the caller frame, so a short trace is never
        // indexed past its end.
        if (stackTrace.size <= CALL_STACK_INDEX) {
            throw IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?")
        }
        val element = stackTrace[CALL_STACK_INDEX]
        var methodName = element.methodName
        // Shorten synthetic lambda method names to "lambda$<enclosing method>"
        if (methodName.startsWith("lambda$")) {
            val parts = methodName.split("$").toTypedArray()
            // For example, "lambda$onCreate$0" splits into ["lambda", "onCreate", "0"]; that is 3
            // parts, so it becomes "lambda$onCreate". A name with only two parts is left as it is.
            if (parts.size > 2) {
                methodName = parts[0] + "$" + parts[1]
            }
        }
        return formatLocation(element.fileName, element.lineNumber, methodName, tag, message)
    }

    private fun formatLocation(
        fileName: String?,
        lineNumber: Int,
        methodName: String?,
        tag: String,
        message: String
    ): String {
        // The two exact tags below keep the tag-prefixed form and get no location. Every other tag
        // gives text such as "(Main.kt:42)#onCreate::  message", which drops the tag.
        return if (tag == "*LIFECYCLE*") {
            String.format("*%s* : %s", tag, message)
        } else if (tag == "*WF_API*") {
            String.format("*%s* : %s", tag, message)
        } else {
            String.format("(%s:%s)#%s::  %s", fileName, lineNumber, methodName, message)
        }
    }

    override fun log(level: Int, tag: String, message: String) {
        next?.log(level, tag, withCallerLocation(message, tag))
    }

    companion object {
        /**
         * Frame 0 is withCallerLocation and frame 1 is log, so frame 3 is the caller of whatever
         * called log. Changing how many frames lie between the real caller and log shifts the
         * location that is reported.
         */
        private const val CALL_STACK_INDEX = 3
    }
}
