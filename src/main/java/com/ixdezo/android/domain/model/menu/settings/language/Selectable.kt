package com.ixdezo.android.domain.model.menu.settings.language

/** An item of a single-choice list (a language, a sorting) that a selection controller marks. */
interface Selectable {
    val id: String?
    val isSelected: Boolean
    fun select()
    fun unselect()
}
