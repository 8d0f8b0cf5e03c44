package app.settings.ui

/** A page of the player's settings pager, told when the pager shows it (it then takes the focus). */
interface SettingsPageFragment {
    fun onPageShown()
}

/** A settings column that restores its focus once its items are shown. */
interface RefreshableColumn : SettingsPageFragment {
    fun refreshWhenReady()

    override fun onPageShown() = refreshWhenReady()
}
