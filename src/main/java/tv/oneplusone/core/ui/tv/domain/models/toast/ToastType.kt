package tv.oneplusone.core.ui.tv.domain.models.toast

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which tip a toast shows: a plain notification or information text, an error, a thank-you, an
 * empty tip, a profile greeting (avatar and name), or a text with a link.
 */
sealed class ToastType : Parcelable {
    @Parcelize
    data object NotificationType : ToastType()

    @Parcelize
    data object InformationType : ToastType()

    @Parcelize
    data object ErrorType : ToastType()

    @Parcelize
    data object ThankType : ToastType()

    @Parcelize
    data object EmptyType : ToastType()

    @Parcelize
    data class ProfileType(val urlImage: String, val userName: String) : ToastType()

    @Parcelize
    data class WithLinkType(val text: String, val linkText: String) : ToastType()
}
