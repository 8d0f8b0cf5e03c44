// Stand-in for AndroidX DataStore's preferences file format: each entry as its name, a type tag
// and its value.
package androidx.datastore.preferences.core

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Uses its own DataOutputStream layout rather than the library's protocol buffer format, so files
 * don't carry over between the two.
 */
internal object PreferencesSerializer : Serializer<Preferences> {
    override val defaultValue: Preferences get() = emptyPreferences()

    override suspend fun readFrom(input: InputStream): Preferences {
        val prefs = MutablePreferences()
        try {
            val data = DataInputStream(input)
            repeat(data.readInt()) {
                val name = data.readUTF()
                prefs.values[Preferences.Key<Any>(name)] = when (val tag = data.readByte().toInt()) {
                    0 -> data.readUTF()
                    1 -> data.readBoolean()
                    2 -> data.readInt()
                    3 -> data.readLong()
                    4 -> data.readFloat()
                    5 -> data.readDouble()
                    6 -> (0 until data.readInt()).mapTo(LinkedHashSet()) { data.readUTF() }
                    else -> throw CorruptionException("Unknown value type $tag of $name")
                }
            }
        } catch (e: IOException) {
            if (e is CorruptionException) throw e
            throw CorruptionException("Unable to parse preferences.", e)
        }
        return prefs
    }

    override suspend fun writeTo(t: Preferences, output: OutputStream) {
        val data = DataOutputStream(output)
        val entries = t.asMap()
        data.writeInt(entries.size)
        for ((key, value) in entries) {
            // writeUTF throws UTFDataFormatException for any name or string over 65535 encoded
            // bytes, a limit the library's format lacks.
            data.writeUTF(key.name)
            when (value) {
                is String -> { data.writeByte(0); data.writeUTF(value) }
                is Boolean -> { data.writeByte(1); data.writeBoolean(value) }
                is Int -> { data.writeByte(2); data.writeInt(value) }
                is Long -> { data.writeByte(3); data.writeLong(value) }
                is Float -> { data.writeByte(4); data.writeFloat(value) }
                is Double -> { data.writeByte(5); data.writeDouble(value) }
                is Set<*> -> { data.writeByte(6); data.writeInt(value.size); value.forEach { data.writeUTF(it as String) } }
                else -> throw IllegalStateException("Unsupported preference type ${value.javaClass}")
            }
        }
        data.flush()
    }
}
