/*
 * View-tag accessors: a last-selected flag kept as a string marker under lastSelectedTag, and a
 * CallbackHolder under callbackHolderTag.
 */
package tv.oneplusone.core.ui.tv.utils

import android.view.View
import uikit.ViewIdRes

var View.isLastSelected: Boolean
    get() = getTag(ViewIdRes.lastSelectedTag) == "last_selected"
    set(value) = setTag(ViewIdRes.lastSelectedTag, if (value) "last_selected" else null)

/**
 * Returns null when the tag is missing or holds another type.
 */
fun View.getBindingTag(): CallbackHolder? = getTag(ViewIdRes.callbackHolderTag) as? CallbackHolder

fun View.setBindingTag(binding: CallbackHolder) = setTag(ViewIdRes.callbackHolderTag, binding)
