/*
 * Parcelable sealed events for MenuCommunicationWithDetailManager; the only case is the singleton
 * NeedDetailFocusEvent.
 */
package com.ixdezo.tv.ui.main.browser.menu.side_menu.manager

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class MenuCommunicationEvent : Parcelable {

    @Parcelize
    data object NeedDetailFocusEvent : MenuCommunicationEvent()
}
