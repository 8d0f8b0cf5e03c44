/*
 * Turns a play-action event into the message shown to the user, or null when the event is not one
 * of the two errors this mapper handles. Each handled event yields a message state whose texts
 * come from string resources.
 */
package app.ui.playaction

import app.mapper.SingleMapper
import app.text.PopcornTextFactory
import message.MessageState
import message.PlayActionItem
import com.ixdezo.tv.R
import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent
import com.ixdezo.tv.base.event.PlayActionEvent

class PlayActionErrorMapper : SingleMapper<PlayActionEvent, PlayActionItem?> {

    override fun mapSingle(source: PlayActionEvent): PlayActionItem? {
        // Events are matched by type; an account-error subscription event and an error-stub event
        // each get their own message, and every other event, including other error kinds, falls
        // through to null.
        return when (source) {
            is AccountErrorPlayActionEvent.NoSubscriptionsAvailableEvent -> MessageState.ProductsNotFound(
                text = PopcornTextFactory.createPopcornText(R.string.play_error_title, ""),
                description = PopcornTextFactory.createPopcornText(R.string.play_error_text, ""),
                buttonText = PopcornTextFactory.createPopcornText(R.string.play_error_description, ""),
                bgImageUrlStringRes = R.string.play_error_description_color
            )
            is PlayActionEvent.ShowErrorStub -> MessageState.ChannelUnavailable(
                text = PopcornTextFactory.createPopcornText(R.string.error_vertical_play_action_channel_temporary_unavailable_title, ""),
                description = PopcornTextFactory.createPopcornText(R.string.error_vertical_play_action_channel_temporary_unavailable_description, "")
            )
            else -> null
        }
    }

}
