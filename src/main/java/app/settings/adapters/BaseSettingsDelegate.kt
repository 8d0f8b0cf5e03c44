/*
 * Shared base for settings-list delegates: it builds view holders through an injected factory and,
 * on the first bind, creates the selected and transparent background tints that subclasses apply.
 */
package app.settings.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import viewholders.BaseSettingsViewHolder
import tv.oneplusone.player.ui.tv.settings.data.SettingsColors
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview
import widget.BaseItemDelegate
import widget.ViewHolderFactory

abstract class BaseSettingsDelegate(
    private val factory: ViewHolderFactory,
) : BaseItemDelegate(), ViewHolderFactory {

    lateinit var selectedColorTint: ColorStateList
    lateinit var defaultColorTint: ColorStateList

    /**
     * Subclasses call this first so the base binding runs and the tints exist before they are
     * read.
     */
    open fun bindPreview(item: SettingsPreview, holder: BaseSettingsViewHolder, position: Int) {
        super.bind(item, holder, position)
        val context = holder.itemView.context
        context.initColors()
    }

    /**
     * The cast throws ClassCastException if the factory returns a holder that is not a
     * BaseSettingsViewHolder.
     */
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): BaseSettingsViewHolder = factory.createViewHolder(inflater, parent, attachToRoot) as BaseSettingsViewHolder

    fun Context.initColors() {
        // Both tints are set together, so checking one tells whether both exist; later calls do
        // nothing.
        if (!this@BaseSettingsDelegate::selectedColorTint.isInitialized) {
            selectedColorTint = ColorStateList.valueOf(resources.getColor(SettingsColors.SELECTED_TINT))
            defaultColorTint = ColorStateList.valueOf(Color.TRANSPARENT)
        }
    }
}
