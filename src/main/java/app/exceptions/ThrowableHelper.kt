package app.exceptions

import app.throwable.SuppressedExceptionStrategy

/** The one place suppressed exceptions are added and read through, with the SDK-aware strategy. */
object ThrowableHelper : SuppressedExceptionStrategy()
