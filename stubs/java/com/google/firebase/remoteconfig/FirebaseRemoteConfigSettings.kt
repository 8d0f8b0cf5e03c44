// Stand-in for Firebase Remote Config's settings and their builder
// (com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings): holds the minimum fetch interval.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalSeconds: Long) {
    class Builder {
        private var interval = 43200L

        /** Sets the minimum fetch interval, in seconds. */
        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply { interval = seconds }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(interval)
    }
}
