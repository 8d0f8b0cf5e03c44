package com.ixdezo.android.domain.model.menu.settings.language

/** A row of the language list; checked is the selection state the controllers toggle. */
data class LanguageItem(val language: AppLanguage, var checked: Boolean = false) : Selectable {
    override val id: String get() = language.locale.toLanguageTag()
    override val isSelected: Boolean get() = checked

    override fun select() {
        checked = true
    }

    override fun unselect() {
        checked = false
    }
}
