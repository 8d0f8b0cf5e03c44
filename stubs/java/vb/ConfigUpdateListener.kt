// Stand-in for Firebase Remote Config's ConfigUpdateListener (also called E6.c_2 in the first
// commit, pointed here): told of config updates and update errors.
package vb

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}
