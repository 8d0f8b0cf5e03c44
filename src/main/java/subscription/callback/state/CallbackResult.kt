/*
 * Sealed set of callback screen outcomes; success is its only case.
 */
package subscription.callback.state

import com.ixdezo.tv.base.fragment.callback_fragment.CallbackState

sealed class CallbackResult : CallbackState {

    data object ResultSuccess : CallbackResult()
}
