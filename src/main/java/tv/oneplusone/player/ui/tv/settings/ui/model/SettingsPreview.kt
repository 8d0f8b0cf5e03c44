/*
 * Models the entries of a settings list as two parcelable preview kinds, setting types and their
 * values. Both share an id from WidgetPreviewWithId, a title, an icon resource and focus and
 * selection flags.
 */
package tv.oneplusone.player.ui.tv.settings.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

sealed class SettingsPreview : WidgetPreviewWithId, Parcelable {

    abstract val title: String
    abstract val icon: Int
    abstract val focused: Boolean
    abstract val selected: Boolean
    /**
     * Read-only aliases on the sealed base, so callers can read either flag without knowing the
     * subclass.
     */
    val isFocused: Boolean get() = focused
    val isSelected: Boolean get() = selected

    /**
     * Both flags default to false, so a new preview starts unfocused and unselected; a changed
     * state comes from copy.
     */
    @Parcelize
    data class TypePreview(
        override val id: String,
        override val title: String,
        override val icon: Int,
        override val focused: Boolean = false,
        override val selected: Boolean = false
    ) : SettingsPreview()

    /**
     * Same fields and defaults as TypePreview; only the type tells a value apart from a setting
     * type.
     */
    @Parcelize
    data class ValuePreview(
        override val id: String,
        override val title: String,
        override val icon: Int,
        override val focused: Boolean = false,
        override val selected: Boolean = false
    ) : SettingsPreview()
}
