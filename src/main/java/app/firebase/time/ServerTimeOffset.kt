/*
 * Corrects the local clock by a server offset: now() adds offsetMillis to
 * System.currentTimeMillis(). attach() reads the .info/serverTimeOffset location through a
 * one-shot OffsetListener. The first non-null value that listener gets is stored, and then
 * detachListener() clears every reference field. Because database returns to null, a later
 * attach() starts a fresh read. attach() and detachListener() share those fields under the
 * object's lock, while now() reads the offset without it.
 */
package app.firebase.time

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.b_2
import app.logging.Logger

object ServerTimeOffset : TimeSource {

    /**
     * Volatile so that now() sees a value written from the listener callback without locking; it
     * stays 0 until a seed or a server value arrives.
     */
    @Volatile
    private var offsetMillis: Long = 0L
    private var database: FirebaseDatabase? = null
    private var offsetRef: b_2? = null
    private var listener: ValueEventListener? = null

    /**
     * Example: a local time of 1000 with an offsetMillis of -200 gives 800.
     */
    override fun now(): Long = System.currentTimeMillis() + offsetMillis

    @Synchronized
    private fun detachListener() {
        val l = listener
        if (l != null) {
            offsetRef?.e(l)
        }
        listener = null
        offsetRef = null
        database = null
    }

    private class OffsetListener : ValueEventListener {
        /**
         * This only logs, and database stays set, so attach() keeps returning early afterwards.
         */
        override fun onCancelled(error: DatabaseError) {
            Logger.warn("Firebase serverTimeOffset cancelled: ${error.message}")
        }

        override fun onDataChange(snapshot: com.google.firebase.database.a_2) {
            val offset = snapshot.c(Long::class.javaPrimitiveType!!)
            if (offset != null) {
                Logger.debug("Firebase offset updated: $offset ms")
                offsetMillis = offset
                detachListener()
            }
        }
    }

    @Synchronized
    fun attach(offset: Long? = null) {
        // A non-null database means a read is already pending, so repeated calls do not add a
        // second listener.
        if (database != null) {
            return
        }
        val db = FirebaseDatabase.getInstance().also { database = it }
        offsetRef = db.e(".info/serverTimeOffset")
        if (offset != null) {
            offsetMillis = offset
        }

        // Keep a reference to the listener so it can be detached later.
        listener = OffsetListener()

        // Attach the listener to the offset reference.
        offsetRef!!.b(listener as ValueEventListener)
    }
}
