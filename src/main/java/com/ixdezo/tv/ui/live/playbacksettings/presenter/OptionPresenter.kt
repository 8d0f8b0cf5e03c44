/*
 * A Leanback presenter that creates OptionViewHolder rows for OptionItem values. Clicking a row
 * sends the chosen Selectable to settingsActionListener, then calls
 * optionCallback.onOptionSelected.
 */
package com.ixdezo.tv.ui.live.playbacksettings.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.live.playbacksettings.PlaybackOptionCallback
import com.brimetec.domain.model.player.Selectable
import com.brimetec.domain.player.SettingsActionListener
import playbackoptions.OptionItem

class OptionPresenter(
    private val settingsActionListener: SettingsActionListener,
    private val optionCallback: PlaybackOptionCallback
) : Presenter() {
    
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return OptionViewHolder.create(parent)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Throws IllegalStateException for any other item type, and smart-casts item so bind
        // receives an OptionItem.
        check(item is OptionItem)
        (viewHolder as OptionViewHolder).bind(item) {
            settingsActionListener.onSelect(getSelectable(item))
            optionCallback.onOptionSelected()
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder as OptionViewHolder).unbind()
    }

    /**
     * If the row is a subtitle that is already selected, a Subtitle built from two empty strings
     * is sent instead of the item's own value; every other row sends item.selectable unchanged.
     */
    private fun getSelectable(item: OptionItem): Selectable {
        return if (item.selectable is Selectable.Subtitle && item.isSelected) {
            Selectable.Subtitle("", "")
        } else {
            item.selectable
        }
    }
}
