package viewholders

import bindings.ItemSettingsBinding
import ui.recycler.OwnedViewHolder

/** A row of the player's settings columns, owning its binding. */
open class BaseSettingsViewHolder(val binding: ItemSettingsBinding?) :
    OwnedViewHolder(binding, checkNotNull(binding).root) {
    override fun unbind() {}
}

/** A row of the setting types column (quality, audio, subtitles, speed). */
class TypeViewHolder(binding: ItemSettingsBinding) : BaseSettingsViewHolder(binding)

/** A row of the values column of the chosen setting type. */
class ValueViewHolder(binding: ItemSettingsBinding) : BaseSettingsViewHolder(binding)
