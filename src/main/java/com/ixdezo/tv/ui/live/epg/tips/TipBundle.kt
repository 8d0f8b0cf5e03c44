package com.ixdezo.tv.ui.live.epg.tips

/**
 * Carries one tip's text with a duration that defaults to 7000 when omitted.
 */
data class TipBundle(
     val text: String,
     val duration: Long = 7000
 )
