// Stand-in for Firebase Remote Config's settings and their builder (E6.l_2 / E6.l_2.b_2, the
// names the callers use): holds the minimum fetch interval.
package E6

class l_2 private constructor(val minimumFetchIntervalSeconds: Long) {
    class b_2 {
        private var interval = 43200L

        /** Sets the minimum fetch interval, in seconds. */
        fun e(seconds: Long): b_2 = apply { interval = seconds }

        /** Builds the settings. */
        fun c(): l_2 = l_2(interval)
    }
}
