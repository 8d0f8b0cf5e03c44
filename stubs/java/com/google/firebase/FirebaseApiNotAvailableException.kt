// Stand-in for Firebase's FirebaseApiNotAvailableException: the error of an API that is not there.
package com.google.firebase

class FirebaseApiNotAvailableException(message: String) : Exception(message)
