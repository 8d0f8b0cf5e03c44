/*
 * Holds a context menu's status in Compose snapshot state, so composables that read status
 * recompose when it is reassigned. A status is either the Closed singleton or Open, which carries
 * the offset where the menu is shown. Open rejects an unspecified offset when it is constructed.
 * Both the holder and Open compare and hash by value, so two states open at the same offset are
 * equal.
 */
package app.contextmenu

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified

internal class ContextMenuState(
    initialStatus: Status = Status.Closed
) {

    sealed class Status {
        object Closed : Status() {
            override fun toString(): String = "Closed"
        }

        class Open(
            val offset: Offset
        ) : Status() {
            init {
                // Throws IllegalArgumentException for Offset.Unspecified, so a menu with no
                // position must be expressed as Closed.
                require(offset.isSpecified) {
                    "ContextMenuState.Status should never be open with an unspecified offset. Use ContextMenuState.Status.Closed instead."
                }
            }

            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Open) return false
                return offset == other.offset
            }

            override fun hashCode(): Int = offset.hashCode()

            override fun toString(): String = "Open(offset=$offset)"
        }
    }

    var status: Status by mutableStateOf(initialStatus)

    /**
     * Equality and hashCode read the current status, so a holder's hash changes whenever status is
     * reassigned.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ContextMenuState) return false
        return other.status == status
    }

    override fun hashCode(): Int = status.hashCode()

    override fun toString(): String = "ContextMenuState(status=$status)"
}
