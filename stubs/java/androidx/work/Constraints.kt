// Stand-in for AndroidX WorkManager (androidx.work.Constraints and NetworkType): the conditions
// a work request asks for. The host's network counts as always connected, so they never hold
// work back.
package androidx.work

class Constraints private constructor(val requiredNetworkType: NetworkType) {
    class Builder {
        private var networkType = NetworkType.NOT_REQUIRED
        fun setRequiredNetworkType(networkType: NetworkType): Builder = apply { this.networkType = networkType }
        fun build(): Constraints = Constraints(networkType)
    }

    companion object {
        @JvmField
        val NONE: Constraints = Builder().build()
    }
}

enum class NetworkType { NOT_REQUIRED, CONNECTED }
