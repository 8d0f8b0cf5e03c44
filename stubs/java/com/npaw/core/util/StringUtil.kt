// Stand-in for the playback analytics SDK's string helper (com.npaw.core.util.StringUtil): the
// rendition text of a video format.
package com.npaw.core.util

object StringUtil {
    fun rendition(width: Int, height: Int, bitrate: Int): String {
        val size = if (width > 0 && height > 0) "${width}x$height" else ""
        val rate = if (bitrate > 0) "${bitrate / 1000}Kbps" else ""
        return listOf(size, rate).filter { it.isNotEmpty() }.joinToString("@")
    }
}
