package com.ixdezo.tv.ui.main.grid.util

/** Where the scheduled payload updates look: the rows on screen and the focused column. */
interface PayloadRowsSource {
    fun getVisibleRows(): Set<Int>

    fun getFocusedColumn(): Int
}
