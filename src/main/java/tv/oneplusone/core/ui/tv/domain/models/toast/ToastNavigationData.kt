package tv.oneplusone.core.ui.tv.domain.models.toast

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A toast to show: its text (empty for tips that carry their own), its [ToastType], and the
 * padding in dp from the top and end edges of the screen.
 */
@Parcelize
data class ToastNavigationData(
    val message: String = "",
    val type: ToastType = ToastType.NotificationType,
    val padding: Int = DEFAULT_PADDING,
) : Parcelable {
    private companion object {
        const val DEFAULT_PADDING = 24
    }
}
