// Stand-in for AndroidX Core KTX (androidx.core.view: isVisible, isGone, children, get, allViews,
// ancestors, setPadding, updateLayoutParams): Kotlin helpers over views.
@file:JvmName("ViewKt")

package androidx.core.view

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

/**
 * Visibility setters switch between VISIBLE and GONE, never INVISIBLE.
 */
inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

inline var View.isGone: Boolean
    get() = visibility == View.GONE
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }

val ViewGroup.children: Sequence<View>
    get() = sequence { for (i in 0 until childCount) yield(getChildAt(i)) }

operator fun ViewGroup.get(index: Int): View =
    getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")

/** This view and all its descendants, depth first. */
val View.allViews: Sequence<View>
    get() = sequence {
        yield(this@allViews)
        if (this@allViews is ViewGroup) for (child in children) yieldAll(child.allViews)
    }

val View.ancestors: Sequence<ViewParent>
    get() = generateSequence(parent) { it.parent }

inline fun View.setPadding(size: Int) = setPadding(size, size, size, size)

inline fun <reified T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit) {
    val params = layoutParams as T
    block(params)
    layoutParams = params
}
