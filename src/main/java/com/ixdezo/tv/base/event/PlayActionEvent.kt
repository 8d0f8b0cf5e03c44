package com.ixdezo.tv.base.event

import android.os.Parcelable
import com.ixdezo.android.domain.model.asset.PlayOptions
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import kotlinx.parcelize.Parcelize
import navigation.destination.ActionEvent

/** What a play request ended in that the screen must act on (play, ask the PIN, show an error...). */
sealed class PlayActionEvent : ActionEvent, Parcelable {
    /** The asset may be played: open the player. */
    @Parcelize data object PlayAsset : PlayActionEvent()

    /** The content is restricted: ask the PIN code. */
    @Parcelize data object AskPinCodeEvent : PlayActionEvent()

    /** The content may not be watched from here. */
    @Parcelize data object GeoBlockingEvent : PlayActionEvent()

    /** The household plays on too many devices at once. */
    @Parcelize data object StreamLimitEvent : PlayActionEvent()

    /** The stream cannot be played (e.g. it has no audio): show the error stub. */
    @Parcelize data object ShowErrorStub : PlayActionEvent()

    /** Try the playback again. */
    @Parcelize class RetryPlaybackEvent : PlayActionEvent()

    /** A play option chosen before the details loaded, replayed once they have. */
    @Parcelize data class DelayedPlayAction(val options: PlayOptions) : PlayActionEvent()

    /** Open the details of an asset anew (e.g. after playback changed what it offers). */
    @Parcelize data class RestartAssetDetails(val data: GridAssetDetailNavigationData) : PlayActionEvent()
}
