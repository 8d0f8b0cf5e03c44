// Stand-in for AndroidX Lifecycle (androidx.lifecycle.SavedStateHandleSupport): the creation-extras
// key carrying an owner's arguments, and the SavedStateHandle made from them.
@file:JvmName("SavedStateHandleSupport")

package androidx.lifecycle

import android.os.Bundle
import androidx.lifecycle.viewmodel.CreationExtras

@JvmField
val DEFAULT_ARGS_KEY: CreationExtras.Key<Bundle> = object : CreationExtras.Key<Bundle> {}

fun CreationExtras.createSavedStateHandle(): SavedStateHandle {
    val args = get(DEFAULT_ARGS_KEY) ?: return SavedStateHandle()
    @Suppress("DEPRECATION")
    return SavedStateHandle(args.keySet().associateWith { args.get(it) })
}
