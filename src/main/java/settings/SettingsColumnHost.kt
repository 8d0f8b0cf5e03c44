package settings

import app.settings.ui.SettingsPageFragment

/** A settings column that takes the focus when its page is shown. */
interface SettingsColumnHost : SettingsPageFragment {
    fun focusColumn()

    override fun onPageShown() = focusColumn()
}
