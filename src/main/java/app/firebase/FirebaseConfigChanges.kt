/*
 * Holds one remote config entry as a key and its string value.
 */
package app.firebase

data class FirebaseConfigChanges(
    val key: String,
    val value: String
)
