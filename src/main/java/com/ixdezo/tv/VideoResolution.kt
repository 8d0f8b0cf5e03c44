package com.ixdezo.tv

/** The settings store's video resolution (proto enum): its wire number; UNRECOGNIZED for a number it lacks. */
enum class VideoResolution(val number: Int) {
    AUTO(0), SD_480(1), SQH_576(2), HD_720(3), FULL_HD_1080(4), HIGH_4K(5), UNRECOGNIZED(-1);

    companion object {
        fun forNumber(number: Int) = entries.firstOrNull { it.number == number && it != UNRECOGNIZED } ?: UNRECOGNIZED
    }
}
