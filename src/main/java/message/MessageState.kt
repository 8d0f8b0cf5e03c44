/*
 * A sealed set of message states used as PlayActionItem. Each subclass passes its text to the base
 * constructor, which keeps it private, and also exposes that text itself.
 */
package message

import com.ixdezo.android.core.objects.PopcornText

sealed class MessageState(
    private val text: PopcornText,
) : PlayActionItem {

    data class ProductsNotFound(
        val text: PopcornText,
        val description: PopcornText,
        private val buttonText: PopcornText,
        val bgImageUrlStringRes: Int?,
    ) : MessageState(text)

    data class ChannelUnavailable(
        val text: PopcornText,
        val description: PopcornText,
    ) : MessageState(text)
}
