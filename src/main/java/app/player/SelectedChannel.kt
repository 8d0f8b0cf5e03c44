/*
 * Identifies a chosen channel and group, with a protection flag and a mutable purchase flag.
 */
package app.player

data class SelectedChannel(
    val id: String, val groupId: String,
    val isProtected: Boolean = false,
    var isPurchased: Boolean = false
)
