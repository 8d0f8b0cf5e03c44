/*
 * Binds settings entries of the type kind: canHandle claims TypePreview items, bind casts them,
 * and bindType runs the base binding before styling icon, title and background from the item's
 * selected and focused flags.
 */
package app.settings.adapters

import androidx.recyclerview.widget.RecyclerView
import viewholders.TypeViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.utils.isLastSelected
import tv.oneplusone.player.ui.tv.settings.data.SettingsColors
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview
import widget.BinderIdRegistry
import widget.ViewHolderFactory

class TypeItemDelegate(
    factory: ViewHolderFactory
) : BaseSettingsDelegate(factory) {

    override val viewType: Int
        get() = BinderIdRegistry.idFor(this)

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is SettingsPreview.TypePreview
    }

    /**
     * Casts without checks, so it relies on canHandle having matched this item first.
     */
    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindType(item as SettingsPreview.TypePreview, holder as TypeViewHolder, position)
    }

    fun bindType(item: SettingsPreview.TypePreview, holder: TypeViewHolder, position: Int) {
        super.bindPreview(item, holder, position)
        holder.binding?.run {
            // The icon shows only for the selected entry; resource 0 leaves it blank.
            icon.setImageResource(if (item.isSelected) item.icon else 0)
            root.isLastSelected = item.isSelected
            title.text = item.title
            // Text is inactive only when the entry is neither selected nor focused.
            title.setTextColor(
                icon.resources.getColor(
                    if (item.isSelected.not() && item.isFocused.not()) SettingsColors.INACTIVE_TEXT
                    else SettingsColors.ACTIVE_TEXT
                )
            )
            // Focus wins over selection: a focused, selected entry gets no tint at all.
            root.backgroundTintList = when {
                item.isFocused -> null
                item.isSelected -> selectedColorTint
                else -> defaultColorTint
            }
        }
    }
}
