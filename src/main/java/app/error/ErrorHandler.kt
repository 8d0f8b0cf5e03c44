package app.error

import android.content.Context

/** Shows the user what went wrong, as a screen or a toast in context. */
interface ErrorHandler {
    fun handle(context: Context, e: Throwable?)
}
