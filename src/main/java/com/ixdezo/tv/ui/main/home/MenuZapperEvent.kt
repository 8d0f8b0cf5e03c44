package com.ixdezo.tv.ui.main.home

/** What the menu zapper tells the pinned menu: it started loading the menu. */
sealed class MenuZapperEvent {
    class Started : MenuZapperEvent()
}
