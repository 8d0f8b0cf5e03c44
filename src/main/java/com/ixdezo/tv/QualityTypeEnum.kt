package com.ixdezo.tv

/** The settings store's quality kind (proto enum): its wire number; UNRECOGNIZED for a number it lacks. */
enum class QualityTypeEnum(val number: Int) {
    UNDEFINED(0), TRACK(1), FILE(2), UNRECOGNIZED(-1);

    companion object {
        fun forNumber(number: Int) = entries.firstOrNull { it.number == number && it != UNRECOGNIZED } ?: UNRECOGNIZED
    }
}
