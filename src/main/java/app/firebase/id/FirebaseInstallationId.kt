package app.firebase.id

/**
 * Container for the Firebase Installation ID and associated auth token.
 */
data class FirebaseInstallationId(val fid: String?, val authToken: String?)
