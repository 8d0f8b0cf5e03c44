package tv.oneplusone.player.ui.tv.settings.ui.columns.base

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.settings.ui.PlayerSettingsInjector
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/**
 * A column of the player's settings pager (its parent): moves the focus between the pager's columns
 * and shares the pager's general state; set up by the application component, its assisted view
 * models made through it.
 */
abstract class BaseSettingsColumnFragment : BaseSettingsFragment() {

    /** The pager's state the columns share. */
    class SettingsState(val generalStateHolder: tv.oneplusone.player.ui.tv.settings.ui.model.GeneralStateHolder)

    fun settingsViewModel() = SettingsState(getPlayerStateHolderContainer().holder)

    fun navigator() = ColumnNavigator()

    /** Moves between the pager's columns; up leaves them for the pager's close button. */
    inner class ColumnNavigator {
        fun focusNextColumn(): Boolean = getFocusNavigation().goNext()
        fun focusPreviousColumn(): Boolean = getFocusNavigation().goPrevious()
        fun focusUp() = getPlayerStateHolderContainer().requestInitialFocus()
        fun closeColumn() {
            focusPreviousColumn()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        PlayerSettingsInjector.of(context).injectPlayerSettings(this)
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        HiltViewModelFactory(this, super.getDefaultViewModelProviderFactory())
}
