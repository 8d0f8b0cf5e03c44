// Stand-in for Firebase's entry object (com.google.firebase.Firebase): the receiver of the
// `Firebase.crashlytics` / `Firebase.performance` accessors.
package com.google.firebase

object Firebase
