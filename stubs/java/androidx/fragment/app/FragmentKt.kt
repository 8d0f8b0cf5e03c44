// Stand-in for AndroidX Fragment (androidx.fragment.app.setFragmentResult, setFragmentResultListener,
// commit): Kotlin helpers over FragmentManager.
@file:JvmName("FragmentKt")

package androidx.fragment.app

import android.os.Bundle

fun Fragment.setFragmentResult(requestKey: String, result: Bundle) =
    parentFragmentManager.setFragmentResult(requestKey, result)

fun Fragment.setFragmentResultListener(requestKey: String, listener: (requestKey: String, bundle: Bundle) -> Unit) =
    parentFragmentManager.setFragmentResultListener(requestKey, this, FragmentResultListener(listener))

inline fun FragmentManager.commit(
    allowStateLoss: Boolean = false,
    body: FragmentTransaction.() -> Unit,
) {
    val transaction = beginTransaction()
    transaction.body()
    if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}
