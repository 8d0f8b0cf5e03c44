package errors

import logging.Logger

/** Logs the app's caught errors. */
object ErrorLogger {
    fun error(message: String) = Logger.error(message)
}
