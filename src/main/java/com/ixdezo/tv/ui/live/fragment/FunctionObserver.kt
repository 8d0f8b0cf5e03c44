/*
 * Wraps a function as a lifecycle Observer whose equality and hash follow the wrapped function, so
 * two observers built from equal function references match.
 */
package com.ixdezo.tv.ui.live.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Observer that forwards every value to [function] and compares equal by that function. */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit
): Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override final fun getFunctionDelegate(): Function<*> = function

    override final fun equals(other: Any?): Boolean {
        // Only an object that is both an Observer and a FunctionAdapter can match, and then only
        // if its delegate equals this one.
        if (!(other is Observer<*>) || !(other is FunctionAdapter)) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override final fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
