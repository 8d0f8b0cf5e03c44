/*
 * Builds a notification-type toast wrapped in NavigationData, showing the subscribed message on
 * success and the unknown promo-code error otherwise.
 */
package app.toast

import android.content.res.Resources
import com.ixdezo.tv.R
import com.ixdezo.tv.navigation.NavigationData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastType

fun createToast(isSuccess: Boolean, resources: Resources): NavigationData {
    val message = if (isSuccess) {
        resources.getString(R.string.toast_message_subscribed)
    } else {
        resources.getString(R.string.promocode_error_unknown)
    }
    // The toast type is fixed, so success and failure differ only in message text.
    val toast = ToastNavigationData(
        message = message,
        type = ToastType.NotificationType
    )
    return NavigationData(data = toast)
}
