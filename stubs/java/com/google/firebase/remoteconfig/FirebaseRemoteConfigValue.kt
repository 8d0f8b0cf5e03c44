// Stand-in for Firebase Remote Config's value (FirebaseRemoteConfigValue): one key's value.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val value: String) {
    /** The value as a string (the callers' name `b`). */
    fun b(): String = value
}
