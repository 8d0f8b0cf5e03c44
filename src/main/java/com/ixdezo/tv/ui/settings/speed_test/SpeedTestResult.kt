/*
 * Models a finished speed test as one of four Serializable cases, three of which carry the
 * measured speed in Mbit/s. Each connected case builds the text and images the result screen
 * shows. The Speed enums hold the 5 and 25 boundaries, but the classes store whatever speed they
 * are given and do not check it against them. format gives all three cases the same speed text.
 */
package com.ixdezo.tv.ui.settings.speed_test

import com.ixdezo.tv.R
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The outcome of a speed test, by measured download speed in Mbit/s: bad up to 5, good from 5 to
 * 25, excellent from 25. viewObject is what the result screen shows; NoConnection has none.
 */
sealed class SpeedTestResult : Serializable {
    open val viewObject: SpeedTestResultViewObject? get() = null

    enum class NetworkType { ETHERNET, WIFI, UNKNOWN }

    object NoConnection : SpeedTestResult() {
        /**
         * Keeps the object a singleton after deserialization, so identity checks against
         * NoConnection still hold.
         */
        private fun readResolve(): Any = NoConnection
    }

    data class BadConnection(val networkType: NetworkType, val speed: BigDecimal) : SpeedTestResult() {
        enum class Speed(val value: BigDecimal) { MAX_SEED(BigDecimal(5)) }

        /**
         * Only the bad case adds a help text.
         */
        override val viewObject
            get() = SpeedTestResultViewObject(
                format(speed), R.drawable.speed_test_result_bad, R.string.speed_test_result_bad,
                R.string.speed_test_result_bad_help
            )
    }

    data class GoodConnection(val networkType: NetworkType, val speed: BigDecimal) : SpeedTestResult() {
        enum class Speed(val value: BigDecimal) { MIN_SPEED(BigDecimal(5)), MAX_SPEED(BigDecimal(25)) }

        override val viewObject
            get() = SpeedTestResultViewObject(format(speed), R.drawable.speed_test_result_good, R.string.speed_test_result_good)
    }

    data class ExcellentConnection(val speed: BigDecimal) : SpeedTestResult() {
        enum class Speed(val value: BigDecimal) { MIN_SPEED(BigDecimal(25)) }

        override val viewObject
            get() = SpeedTestResultViewObject(
                format(speed), R.drawable.speed_test_result_excellent, R.string.speed_test_result_excellent
            )
    }

    /**
     * For example, 24.96 gives "25.0 Mbps" and 3 gives "3.0 Mbps".
     */
    companion object {
        /** "12.3 Mbps": one decimal, rounded half up. */
        internal fun format(speed: BigDecimal): String = "${speed.setScale(1, RoundingMode.HALF_UP).toPlainString()} Mbps"
    }
}
