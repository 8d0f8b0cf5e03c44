// Stand-in for Firebase Realtime Database's error (F5.a_2, the name the callers use): `g()` is its
// message.
package F5

class a_2(private val message: String) {
    fun g(): String = message
}
