package com.ixdezo.tv.base

/** How a requested action (e.g. a password change) ended. */
sealed interface ActionResult {
    data object Success : ActionResult

    data class Failed(val error: Throwable? = null) : ActionResult
}
