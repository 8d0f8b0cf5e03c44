package com.ixdezo.tv.ui.settings.speed_test

import androidx.fragment.app.Fragment
import callbacks.SpeedTestDialogListener

/**
 * The search starts with this fragment, so it can return itself. It returns null if nothing
 * matches or no fragment manager is attached.
 */
fun Fragment.findDialogListener(tag: String? = SpeedTestDialog::class.simpleName): SpeedTestDialogListener? {
    // 1) Search parents via parentFragment chain
    var curr: Fragment? = this
    while (curr != null) {
        if (curr is SpeedTestDialogListener) return curr
        curr = curr.parentFragment
    }
    // 2) Fallback: find by tag from host FragmentManager
    val byTag = this.fragmentManager?.findFragmentByTag(tag)
    return byTag as? SpeedTestDialogListener
}
