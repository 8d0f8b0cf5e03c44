// Stand-in for Firebase's immutable sorted set (com.google.firebase.database.collection.d_2, the
// name the callers use; only held as a target state's document key sets).
package com.google.firebase.database.collection

class d_2<T>
