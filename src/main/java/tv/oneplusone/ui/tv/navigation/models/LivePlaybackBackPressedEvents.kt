/*
 * Two parcelable singleton events form a closed sealed set, so a when over them needs no else
 * branch.
 */
package tv.oneplusone.ui.tv.navigation.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LivePlaybackBackPressedEvents : Parcelable {

    @Parcelize
    data object LivePlaybackBackPressedEvent : LivePlaybackBackPressedEvents(), Parcelable

    @Parcelize
    data object CloseLoginDialogEvent : LivePlaybackBackPressedEvents(), Parcelable
}
