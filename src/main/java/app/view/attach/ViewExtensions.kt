/*
 * Stores attach listeners and an attached flag on views through view tags. getListenerHolder
 * creates one ViewListenerHolder per view when first needed and keeps it, and the add, remove and
 * notify helpers all share it. Because of this, notifying also leaves an empty holder on every
 * view it visits. notifyDescendantsAttached covers the view itself and its whole subtree, while
 * notifyGroupChildrenAttached covers only direct children.
 */
package app.view.attach

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children
import com.ixdezo.tv.R

private val ViewListenersTag = R.id.listeners_tag
private val AttachFlagTag = R.id.attached_tag

private fun View.getListenerHolder(): ViewListenerHolder {
    return getTag(ViewListenersTag) as? ViewListenerHolder ?: run {
        val newHolder = ViewListenerHolder()
        setTag(ViewListenersTag, newHolder)
        newHolder
    }
}

fun View.addOnAttachListener(listener: ViewAttachListener) {
    getListenerHolder().addListener(listener)
}

fun View.removeOnAttachListener(listener: ViewAttachListener) {
    getListenerHolder().removeListener(listener)
}

fun View.setAttachedFlag(isAttached: Boolean) {
    setTag(AttachFlagTag, isAttached)
}

/**
 * A missing tag, or a tag that is not a Boolean, reads as false.
 */
val View.isAttachedFlag: Boolean
    get() = (getTag(AttachFlagTag) as? Boolean) ?: false

fun View.notifyDescendantsAttached() {
    allViews.forEach { child -> child.getListenerHolder().notifyAttached() }
}

fun ViewGroup.notifyGroupChildrenAttached() {
    children.forEach { child -> child.getListenerHolder().notifyAttached() }
}

fun View.hasAttachedAncestor(): Boolean {
    // ancestors yields ViewParent values, and any parent that is not a View is skipped.
    return ancestors.any { it is View && it.isAttachedFlag }
}
