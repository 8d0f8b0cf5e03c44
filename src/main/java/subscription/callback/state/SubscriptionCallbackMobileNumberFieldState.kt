/*
 * Immutable state of the mobile number callback screen: the entered number is used as the title,
 * and the current error is exposed through the toolbar config.
 */
package subscription.callback.state

import com.ixdezo.tv.base.fragment.callback_fragment.CallbackScreenConfig
import errors.DefaultResError
import errors.ResError

data class SubscriptionCallbackMobileNumberFieldState(
    val mobileNumber: String = "",
    val resError: ResError = DefaultResError(),
    val isLoading: Boolean = false
) : CallbackScreenConfig {
    override fun getScreenTitle(): String = mobileNumber
    override fun getToolbarConfig(): ResError = resError
    /**
     * The screen can be closed only while the error is a DefaultResError, which is the default, so
     * any real error blocks closing until it is replaced.
     */
    override fun isCloseable(): Boolean = resError is DefaultResError
}
