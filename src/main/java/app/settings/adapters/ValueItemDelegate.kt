/*
 * Binds settings entries of the value kind, claiming only ValuePreview items and styling them with
 * the same selected and focused rules as type rows, and it also copies the row's focusability into
 * its selected state.
 */
package app.settings.adapters

import androidx.recyclerview.widget.RecyclerView
import viewholders.ValueViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.utils.isLastSelected
import tv.oneplusone.player.ui.tv.settings.data.SettingsColors
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview
import widget.BinderIdRegistry
import widget.ViewHolderFactory

class ValueItemDelegate(
    factory: ViewHolderFactory
) : BaseSettingsDelegate(factory) {

    override val viewType: Int
        get() = BinderIdRegistry.idFor(this)

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is SettingsPreview.ValuePreview
    }

    /**
     * Unchecked casts: a non-value item or another holder type throws ClassCastException.
     */
    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindValue(item as SettingsPreview.ValuePreview, holder as ValueViewHolder, position)
    }

    fun bindValue(item: SettingsPreview.ValuePreview, holder: ValueViewHolder, position: Int) {
        super.bindPreview(item, holder, position)
        holder.binding?.run {
            root.context.initColors()
            // Only the selected entry shows its icon.
            icon.setImageResource(if (item.isSelected) item.icon else 0)
            root.isLastSelected = item.isSelected
            title.text = item.title
            // Example: a selected but unfocused entry gets active text, while an entry with
            // neither flag gets inactive text.
            title.setTextColor(
                icon.resources.getColor(
                    if (item.isSelected.not() && item.isFocused.not()) SettingsColors.INACTIVE_TEXT
                    else SettingsColors.ACTIVE_TEXT
                )
            )

            root.isSelected = root.isFocusable
            // A focused entry clears the tint so the background draws untinted; otherwise the
            // selected or default tint from the base class applies.
            root.backgroundTintList = when {
                item.isFocused -> null
                item.isSelected -> selectedColorTint
                else -> defaultColorTint
            }
        }
    }
}
