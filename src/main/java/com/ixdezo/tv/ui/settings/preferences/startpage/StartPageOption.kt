/*
 * Defines the two start pages a user can choose, each with a stored id and icon and title
 * resources, and maps each to a remote analytics value.
 */
package com.ixdezo.tv.ui.settings.preferences.startpage

import com.ixdezo.tv.R
import option.TitledItem

sealed class StartPageOption : TitledItem {

    override val title: String? = null

    data object Main : StartPageOption() {
        override val id = "main"
        override val iconRes = R.string.co_icon_home
        override val titleRes = R.string.main_page
    }

    data object OnlineTV : StartPageOption() {
        override val id = "online_tv"
        override val iconRes = R.string.co_icon_tv_simple
        override val titleRes = R.string.start_page_online_tv_title
    }

    /**
     * This is a member extension, so a caller needs a StartPageOption receiver in scope;
     * StartPagePreferences gets one with Main.run.
     */
    fun StartPageOption.toRemoteValue() = when (this) {
        Main -> "M_LANDING_PAGE"
        OnlineTV -> "LIVE_CHANNELS"
    }

    companion object {
        /**
         * An unknown id throws UnsupportedOperationException instead of falling back to a default.
         */
        fun fromId(id: String) = when (id) {
            Main.id -> Main
            OnlineTV.id -> OnlineTV
            else -> throw UnsupportedOperationException()
        }
    }
}
