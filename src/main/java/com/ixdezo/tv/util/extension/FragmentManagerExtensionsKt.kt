/*
 * Pops every back-stack entry, including the first one, and does nothing when the stack is empty.
 */
package com.ixdezo.tv.util.extension

import androidx.fragment.app.FragmentManager

fun FragmentManager.popToRoot(): FragmentManager {
    if (backStackEntryCount > 0) {
        val entry = getBackStackEntryAt(0)
        popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
    return this
}
