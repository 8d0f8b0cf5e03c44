package com.ixdezo.tv

/** The settings store's audio track source (proto enum): its wire number; UNRECOGNIZED for a number it lacks. */
enum class AudioTrackType(val number: Int) {
    HLS(0), MEDIA_SOURCE(1), FILES(2), UNRECOGNIZED(-1);

    companion object {
        fun forNumber(number: Int) = entries.firstOrNull { it.number == number && it != UNRECOGNIZED } ?: UNRECOGNIZED
    }
}
