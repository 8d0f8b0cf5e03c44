// Stand-in for AndroidX Core KTX (androidx.core.content.edit, getSystemService): preference edits in
// a block, and typed system services.
@file:JvmName("ContentKt")

package androidx.core.content

import android.content.Context
import android.content.SharedPreferences

inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    if (commit) editor.commit() else editor.apply()
}

inline fun <reified T : Any> Context.getSystemService(): T? = getSystemService(T::class.java)
