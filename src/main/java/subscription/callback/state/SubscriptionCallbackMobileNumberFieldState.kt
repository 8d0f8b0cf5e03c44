package subscription.callback.state

import com.ixdezo.tv.base.fragment.callback_fragment.CallbackScreenConfig
import errors.DefaultResError
import errors.ResError

/**
 * Defaults describe an empty, idle number field carrying DefaultResError.
 */
data class SubscriptionCallbackMobileNumberFieldState(
    override val mobileNumber: String = "",
    override val resError: ResError = DefaultResError(),
    override val isLoading: Boolean = false
) : CallbackScreenConfig
