package viewholders

import androidx.recyclerview.widget.RecyclerView
import bindings.ItemSettingsBinding

/** A row of the player's settings columns, holding its binding. */
open class BaseSettingsViewHolder(val binding: ItemSettingsBinding?) :
    RecyclerView.ViewHolder(checkNotNull(binding).root)

/** A row of the setting types column (quality, audio, subtitles, speed). */
class TypeViewHolder(binding: ItemSettingsBinding) : BaseSettingsViewHolder(binding)

/** A row of the values column of the chosen setting type. */
class ValueViewHolder(binding: ItemSettingsBinding) : BaseSettingsViewHolder(binding)
