/*
 * Subscription callback errors, each a singleton bound to the string resource that getMessageRes
 * returns. The message text defaults to empty, and no case here passes one.
 */
package subscription.callback.state

import androidx.annotation.StringRes
import com.ixdezo.tv.R
import errors.ResError

sealed class ResourceError(
    @StringRes private val messageRes: Int,
    private val message: String = ""
) : ResError {

    override fun getMessageRes() = messageRes

    data object EmptyField : ResourceError(R.string.error_subscription_empty_field)

    data object IncorrectInputNumber : ResourceError(R.string.error_subscription_number_mismatch)

    data object ServerResult : ResourceError(R.string.error_subscription_server_response)
}
