/*
 * Attaches and reads suppressed exceptions through a helper, and renders a stack trace as text.
 */
package app.util.core

import app.exceptions.ThrowableHelper
import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.addSuppressedException(exception: Throwable) {
    // Standard Throwable.addSuppressed rejects self-suppression with IllegalArgumentException.
    if (this !== exception) ThrowableHelper.addSuppressed(this, exception)
}

fun Throwable.getSuppressedExceptions(): List<Throwable> =
    ThrowableHelper.getSuppressedList(this)

fun Throwable.stackTraceToString(): String {
    val writer = StringWriter()
    val printWriter = PrintWriter(writer)
    printStackTrace(printWriter)
    // Flushing pushes all printed output into the StringWriter before it is read.
    printWriter.flush()
    return writer.toString()
}
