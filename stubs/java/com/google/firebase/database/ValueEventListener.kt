// Stand-in for Firebase Realtime Database's value listener (F5.g_2, the name the callers use):
// `b` gets each data snapshot, `a` a cancellation.
package F5

interface g_2 {
    fun a(error: a_2)
    fun b(snapshot: com.google.firebase.database.a_2)
}
