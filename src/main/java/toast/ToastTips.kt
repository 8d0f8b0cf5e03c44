/*
 * Renders one tip, chosen by its toast type, inside a box padded from the top and end by the
 * navigation data's padding value in dp. The when over ToastType picks the matching tip
 * composable. Profile and link tips take their values from the type itself, information and
 * notification tips take the data's message, and error, empty and thank tips take no arguments.
 */
package toast

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixdezo.tv.ui.live.new_epg.tips.EmptyTip
import com.ixdezo.tv.ui.live.new_epg.tips.ErrorTip
import com.ixdezo.tv.ui.live.new_epg.tips.InformationTip
import com.ixdezo.tv.ui.live.new_epg.tips.NotificationTip
import com.ixdezo.tv.ui.live.new_epg.tips.ProfileTip
import com.ixdezo.tv.ui.live.new_epg.tips.ThankTip
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastType

@Composable
fun TipsHolder(toastNavigationData:ToastNavigationData) {
    // Padding is applied only on top and end, matching the dialog's top-right gravity. For
    // example, a padding of 16 places the tip 16 dp from both of those edges.
    Box(
        modifier = Modifier.padding(
            top = toastNavigationData.padding.dp,
            end = toastNavigationData.padding.dp
        ),
        contentAlignment = Alignment.Center
    ) {
        when (val tipTypeState = toastNavigationData.type) {
            is ToastType.ProfileType -> ProfileTip(
                userImage = tipTypeState.urlImage,
                userName = tipTypeState.userName,
            )
            // The message type comes from the navigation data, not from the type itself, as it
            // also does for NotificationType below.
            ToastType.InformationType -> InformationTip(
                text = toastNavigationData.message,
            )

            is ToastType.WithLinkType -> TipWithLink(
                basicText = tipTypeState.text,
                underlineLink = tipTypeState.linkText
            )

            ToastType.ErrorType -> ErrorTip()
            ToastType.EmptyType -> EmptyTip()
            ToastType.ThankType ->ThankTip()

            ToastType.NotificationType -> NotificationTip(toastNavigationData.message)

        }
    }
}
