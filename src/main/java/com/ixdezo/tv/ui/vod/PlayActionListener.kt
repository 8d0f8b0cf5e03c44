package com.ixdezo.tv.ui.vod

import com.ixdezo.tv.base.event.PlayActionEvent

/** The host of the VOD player: it acts on what a play request ended in (leave, sign in, pay...). */
interface PlayActionListener {
    fun onPlayAction(event: PlayActionEvent)
}
