package com.ixdezo.tv.ui.main.browser.menu.side_menu

/** The keys a side menu row reacts to. */
enum class KeyEventActions { UpEvent, DownEvent, ClickEvent, RightEvent, BackEvent }
